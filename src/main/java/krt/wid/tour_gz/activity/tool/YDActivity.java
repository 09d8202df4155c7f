/*
 * Shows a five-page guide: a ViewPager filled by GuidePagerAdapter, with a CirclePageIndicator
 * whose fill and stroke both use indicator_blue. Each page is a new FitemActivity fragment given
 * its index in the arg argument. The base-class message and page hooks are left empty.
 */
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
  public void handleResponse(Message msg)
  {
  }

  @Override
  public void initData(Context context, Bundle savedInstanceState)
  {
  }

  @Override
  public void initView(View view)
  {
    GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
    ViewPager pager = (ViewPager)findViewById(R.id.pager);
    pager.setAdapter(adapter);
    CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
    indicator.setViewPager(pager);
    indicator.setFillColor(getResources().getColor(R.color.indicator_blue));
    indicator.setStrokeColor(getResources().getColor(R.color.indicator_blue));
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
  public void onErrorMessage(Message msg)
  {
  }

  @Override
  public void onNotifyMessage(Message msg)
  {
  }

  @Override
  public void onPageEnd()
  {
  }

  /**
   * Fixed count of 5, so getItem is asked for positions 0 through 4.
   */
  class GuidePagerAdapter extends FragmentPagerAdapter
  {
    public GuidePagerAdapter(FragmentManager fm)
    {
      super(fm);
    }

    @Override
    public int getCount()
    {
      return 5;
    }

    @Override
    public Fragment getItem(int position)
    {
      // FragmentPagerAdapter calls getItem only when it has no fragment for a position, so a new
      // one each call is expected; the position goes in arguments, which survive fragment
      // recreation.
      FitemActivity page = new FitemActivity();
      Bundle args = new Bundle();
      args.putInt("arg", position);
      page.setArguments(args);
      return page;
    }
  }
}
