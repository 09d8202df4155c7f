package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.tour_gz.R;

public class YDActivity extends BaseFragmentActivity
{
  @Override
  public int getLayoutId()
  {
    return R.layout.activity_yd;
  }

  @Override
  public void handleResponse(Message paramMessage)
  {
  }

  @Override
  public void initData(Context paramContext, Bundle paramBundle)
  {
  }

  @Override
  public void initView(View paramView)
  {
    YDActivity.GuidePagerAdapter localGuidePagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
    ViewPager localViewPager = (ViewPager)findViewById(R.id.pager);
    localViewPager.setAdapter(localGuidePagerAdapter);
    CirclePageIndicator localCirclePageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
    localCirclePageIndicator.setViewPager(localViewPager);
    int i = getResources().getColor(R.color.indicator_blue);
    localCirclePageIndicator.setFillColor(i);
    int j = getResources().getColor(R.color.indicator_blue);
    localCirclePageIndicator.setStrokeColor(j);
  }

  @Override
  public void onPageStart()
  {
  }

  @Override
  public void ensureInitialized()
  {
  }

  @Override
  public void onErrorMessage(Message paramMessage)
  {
  }

  @Override
  public void onNotifyMessage(Message paramMessage)
  {
  }

  @Override
  public void onPageEnd()
  {
  }

  class GuidePagerAdapter extends FragmentPagerAdapter
  {
    public GuidePagerAdapter(FragmentManager paramFragmentManager)
    {
      super(paramFragmentManager);
    }

    @Override
    public int getCount()
    {
      return 5;
    }

    @Override
    public Fragment getItem(int paramInt)
    {
      FitemActivity localFitemActivity = new FitemActivity();
      Bundle localBundle = new Bundle();
      localBundle.putInt("arg", paramInt);
      localFitemActivity.setArguments(localBundle);
      return localFitemActivity;
    }
  }
}
