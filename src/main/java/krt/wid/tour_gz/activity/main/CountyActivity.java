/*
 * Shows one county's screen: a title taken from the launching intent, a view pager of fragments
 * supplied by TgFragmentAdapter, and a radio group of tabs whose changes go to CountyTabListener.
 * initView must run before initData, since initData writes into the title view that initView looks
 * up. The back key leaves the screen with the in2/out2 transition, and the header back button is
 * handed to CountyBackListener.
 */
package krt.wid.tour_gz.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.adpter.TgFragmentAdapter;

public class CountyActivity extends BaseFragmentActivity {
	/**
	 * Built with a reference to this activity at construction and attached to the tab group in
	 * initView.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new CountyTabListener(this); 
	private RadioGroup tabGroup;//选项按钮
	private TextView countyNameText;//县市名称
	private ImageButton backButton;//头部返回按钮
	private TgFragmentAdapter adapter;
	ViewPager pager;
	@Override
	public int getLayoutId() {
		return R.layout.activity_county;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		//取出数据
		String countyName=getIntent().getStringExtra("countyName");		
		//设置县市名称
		countyNameText.setText(countyName);
	}

	@Override
	public void handleResponse(Message msg) {

	}

	@Override
	public void onErrorMessage(Message msg) {

	}

	@Override
	public void onNotifyMessage(Message msg) {

	}

	@Override
	public void ensureInitialized() {

	}

	@Override
	public void onPageStart() {

	}

	@Override
	public void onPageEnd() {
		// Only asks the runtime to collect garbage when the page ends; the VM is free to ignore
		// the request.
		System.gc();
	}

	@Override
	public void initView(View rootView) {
		//初始化viewPager
		pager = (ViewPager) findViewById(R.id.county_pager);
		// Keeps two pages on each side of the current one alive, so moving between nearby tabs
		// does not rebuild their fragments.
		pager.setOffscreenPageLimit(2);
		//为viewPager设置适配器
		adapter=new TgFragmentAdapter(getSupportFragmentManager());
		pager.setOnTouchListener(new CountyTouchListener(this));
		pager.setAdapter(adapter);
		//初始化县市名称
		countyNameText = (TextView) findViewById(R.id.county_tv_cname);	
		//初始化返回按钮
		backButton = (ImageButton) findViewById(R.id.county_imb_back);
		backButton.setOnClickListener(new CountyBackListener(this));
		//初始化选项按钮组
		tabGroup=(RadioGroup) findViewById(R.id.county_rg_tg);
		tabGroup.setOnCheckedChangeListener(checkedListener);
	}

	//重写返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		//判断点击的返回键
		if(keyCode==KeyEvent.KEYCODE_BACK){		
			//关闭页面
			this.finish();
			//设置过渡动画
			this.overridePendingTransition(R.anim.in2, R.anim.out2);
			handled=true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;	
	}

}
