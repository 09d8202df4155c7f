/*
 * Shows one category of hot routes chosen by the caller: the json and title extras set by
 * HotRouteActivity decide which request code is loaded and what the title reads. ensureInitialized
 * requests jsonCode once, and onNotifyMessage hands a non-empty reply to a HotRouteListLoader
 * thread. onErrorMessage then appends the routes or fills the banner. An empty reply shows the
 * error fragment; onRetry hides it and asks for jsonCode again.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.RouteInfoActivity;
import krt.wid.tour_gz.adpter.RouteInfoAdapter;
import krt.wid.tour_gz.bean.RouteInfo;
import krt.wid.tour_gz.fragment.BannerFragment;
import krt.wid.tour_gz.fragment.ErrorFragment;

import lx.lib.mywidgetlib.SListView;

import net.sf.json.JSONArray;

public class HotRouteListActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, BannerFragment.BannerCallback, ErrorFragment.ErrorCallback {

	private ImageButton backButton;

	private TextView titleText;
	private ScrollView scrollView;
	private SListView listView;

	private BannerFragment bannerFragment;
	private ErrorFragment errorFragment;

	private RouteInfoAdapter routeAdapter;
	ArrayList<RouteInfo> routes;
	/**
	 * Request code read from the json extra; both the request and the reply check in
	 * onNotifyMessage use it.
	 */
	private int jsonCode;
	private boolean loaded = false;

	/**
	 * Same restore logic as the hot-route screen: add under the tags bf and ef on first creation,
	 * and look them up by tag after recreation.
	 */
	private void initFragments(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			bannerFragment = new BannerFragment();
			fragmentManager.beginTransaction().add(R.id.banner_frame, bannerFragment, "bf").commit();
			errorFragment = new ErrorFragment();
			fragmentManager.beginTransaction().add(R.id.error_frame, errorFragment, "ef").hide(errorFragment).commit();
		} else {
			bannerFragment = (BannerFragment) fragmentManager.findFragmentByTag("bf");
			errorFragment = (ErrorFragment) fragmentManager.findFragmentByTag("ef");
			fragmentManager.beginTransaction().hide(errorFragment).commit();
		}
	}

	private void showLoadFailure() {
		showToast("数据获取失败");
		progressDialog.dismiss();
		fragmentManager.beginTransaction().show(errorFragment).commit();
	}

	/**
	 * 加载路线
	 */
	private void loadRoutes(String json) {
		Thread loader = new Thread(
				new HotRouteListLoader(this, json));
		loader.start();
	}

	/**
	 * 设置Activity布局资源
	 */
	@Override
	public int getLayoutId() {
		return R.layout.activity_hot_route_list;
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// Needs initView to have run first, since titleText is assigned there. A missing title
		// extra passes null, which TextView shows as empty. A missing json extra falls back to
		// 110.
		titleText.setText(getIntent().getStringExtra("title"));
		jsonCode = getIntent().getIntExtra("json", 110);
		initFragments(savedInstanceState);
	}

	@Override
	public void handleResponse(Message msg) {
	}

	/**
	 * 打开子Activity的回调方法
	 */
	@Override
	public void startIntent(Intent intent) {
		if (intent != null) {
			startActivityWithAnim(intent);
		}
	}

	/**
	 * 处理Handler消息
	 */
	@Override
	public void onErrorMessage(Message msg) {
		// Handles 21 by appending routes and 22 by passing a JSONArray to the banner; any other
		// code is left unhandled.
		switch (msg.what) {
		case 21:
			routes.addAll((ArrayList<RouteInfo>) msg.obj);
			routeAdapter.notifyDataSetChanged();
			scrollView.smoothScrollTo(0, 0);
			progressDialog.dismiss();
			break;
		case 22:
			if (bannerFragment != null) {
				bannerFragment.setBanners((JSONArray) msg.obj);
			}
			break;
		}
	}

	/**
	 * 加载失败页面点击重试的回调方法
	 */
	@Override
	public void onRetry() {
		fragmentManager.beginTransaction().hide(errorFragment).commit();
		loadDataInBackground(jsonCode);
	}

	/**
	 * 处理后台任务加载的数据
	 */
	@Override
	public void onNotifyMessage(Message msg) {
		// jsonCode, not a fixed number, identifies the reply, so the check follows whatever code
		// the caller supplied.
		if (msg.what == jsonCode) {
			String json = msg.obj.toString();
			if (json.equals("")) {
				showLoadFailure();
			} else {
				loadRoutes(json);
			}
		}
	}

	/**
	 * 开始载入数据
	 */
	@Override
	public void ensureInitialized() {
		if (!loaded) {
			loadDataInBackground(jsonCode);
			loaded = true;
		}
	}

	@Override
	public void onPageStart() {
	}

	/**
	 * 释放Adapter、List等资源
	 */
	@Override
	public void onPageEnd() {
		// Drops the adapter and detaches it from the list.
		routeAdapter = null;
		listView.setAdapter(null);
	}

	/**
	 * 初始化视图组件和adapter
	 */
	@Override
	public void initView(View root) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		scrollView = (ScrollView) findViewById(R.id.sv_hroutelist);
		listView = (SListView) findViewById(R.id.lv_hotroutelist);
		routes = new ArrayList<RouteInfo>();
		routeAdapter = new RouteInfoAdapter(getActivity(), routes);
		listView.setAdapter(routeAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the back button is wired to this listener, so it is the single case.
		switch (v.getId()) {
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		}
	}

	/**
	 * 列表项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position maps straight into routes, the adapter's own list, and the item is passed as a
		// Parcelable under the key route.
		Intent intent = new Intent(getActivity(), RouteInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("route", routes.get(position));
		intent.putExtras(bundle);
		startActivityWithAnim(intent);
	}
}
