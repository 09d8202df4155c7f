/*
 * Shows a hot-route screen with a banner fragment, four shortcut buttons and a list of RouteInfo
 * items. ensureInitialized issues request 89 once. onNotifyMessage takes its reply: non-empty JSON
 * goes to a HotRouteDataLoader thread, and an empty reply shows the error fragment. Results come
 * back through onErrorMessage, which appends routes, feeds the banner or takes the failure path.
 * The routes list is shared by the adapter and onItemClick, so it must exist from initView before
 * any data or taps arrive.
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
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.RouteInfoActivity;
import krt.wid.tour_gz.adpter.RouteInfoAdapter;
import krt.wid.tour_gz.bean.RouteInfo;
import krt.wid.tour_gz.fragment.BannerFragment;
import krt.wid.tour_gz.fragment.ErrorFragment;
import krt.wid.tour_gz.touch.ButtonTouchListener;

import lx.lib.mywidgetlib.SListView;

import net.sf.json.JSONArray;

public class HotRouteActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, BannerFragment.BannerCallback, ErrorFragment.ErrorCallback {

	/**
	 * Guards ensureInitialized so the first load is requested only once per instance; onRetry
	 * requests again without consulting it.
	 */
	private boolean loaded = false;

	/**
	 * Backing list of the adapter; onErrorMessage appends to it and onItemClick indexes it by
	 * position.
	 */
	ArrayList<RouteInfo> routes;

	private ImageButton backButton, gzyButton, wdyButton, glButton, fxButton;
	private TextView titleText;
	private ScrollView scrollView;
	private SListView listView;
	private MessageDialog comingSoonDialog;
	private RouteInfoAdapter routeAdapter;

	private BannerFragment bannerFragment;
	private ErrorFragment errorFragment;
	private ButtonTouchListener touchListener = new ButtonTouchListener();

	/**
	 * With no saved state, both fragments are added under the tags bf and ef, and the error
	 * fragment is hidden from the start. After recreation the fragment manager has already
	 * restored them, so they are looked up by tag rather than added again, which would stack
	 * duplicates. The error fragment is then hidden anew.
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

	/**
	 * Shared failure path: shows a toast, dismisses the progress dialog and reveals the error
	 * fragment, whose retry leads to onRetry.
	 */
	private void showLoadFailure() {
		showToast("数据获取失败");
		progressDialog.dismiss();
		fragmentManager.beginTransaction().show(errorFragment).commit();
	}

	/**
	 * 加载路线
	 */
	private void loadRoutes(String json) {
		// Parsing runs on a plain thread so the UI thread stays free; nothing here joins or
		// cancels it.
		Thread loader = new Thread(
				new HotRouteDataLoader(this, json));
		loader.start();
	}

	/**
	 * 设置Activity布局资源
	 */
	@Override
	public int getLayoutId() {
		return R.layout.activity_hot_route;
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// Only the fragments are set up here; the first request waits for ensureInitialized.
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
		// Codes on this screen: 21 appends a route list taken from msg.obj, 22 passes a JSONArray
		// to the banner, and 31 takes the failure path; other codes are ignored.
		switch (msg.what) {
		case 21:
			routes.addAll((ArrayList<RouteInfo>) msg.obj);
			routeAdapter.notifyDataSetChanged();
			// Scrolls the outer ScrollView back to the top after the list grows.
			scrollView.smoothScrollTo(0, 0);
			progressDialog.dismiss();
			break;
		case 22:
			if (bannerFragment != null) {
				bannerFragment.setBanners((JSONArray) msg.obj);
			}
			break;
		case 31:
			showLoadFailure();
			break;
		}
	}

	/**
	 * 加载失败页面点击重试的回调方法
	 */
	@Override
	public void onRetry() {
		// Hides the error fragment before reissuing request 89, the same code onNotifyMessage
		// waits for.
		fragmentManager.beginTransaction().hide(errorFragment).commit();
		loadDataInBackground(89);
	}

	/**
	 * 处理后台任务加载的数据
	 */
	@Override
	public void onNotifyMessage(Message msg) {
		// Only replies tagged 89 are handled. msg.obj is turned into text with toString, and an
		// empty string counts as a failed fetch.
		if (msg.what == 89) {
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
			loadDataInBackground(89);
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
		// Passing resource id 0 clears each button's drawable. Together with dropping the adapter,
		// this lets go of what the screen held.
		gzyButton.setImageResource(0);
		wdyButton.setImageResource(0);
		glButton.setImageResource(0);
		fxButton.setImageResource(0);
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
		titleText.setText("热门路线");
		gzyButton = (ImageButton) findViewById(R.id.gzy_imb_hotroute);
		gzyButton.setOnTouchListener(touchListener);
		gzyButton.setOnClickListener(this);
		wdyButton = (ImageButton) findViewById(R.id.wdy_imb_hotroute);
		wdyButton.setOnTouchListener(touchListener);
		wdyButton.setOnClickListener(this);
		glButton = (ImageButton) findViewById(R.id.gl_imb_hotroute);
		glButton.setOnTouchListener(touchListener);
		glButton.setOnClickListener(this);
		fxButton = (ImageButton) findViewById(R.id.fx_imb_hotroute);
		fxButton.setOnTouchListener(touchListener);
		fxButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.sv_hotroute);
		listView = (SListView) findViewById(R.id.lv_hotroute);
		routes = new ArrayList<RouteInfo>();
		routeAdapter = new RouteInfoAdapter(getActivity(), routes);
		listView.setAdapter(routeAdapter);
		listView.setOnItemClickListener(this);
		comingSoonDialog = new MessageDialog(getActivity());
		comingSoonDialog.setMessage("正在建设中，敬请期待");
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Taps for which ClickThrottle.isFastClick() returns true are dropped, so a rapid double
		// tap opens one screen.
		if (!ClickThrottle.isFastClick()) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.back_imb_title:
				finishWithAnim();
				break;
			case R.id.gzy_imb_hotroute:
				intent = new Intent(getActivity(), HotRouteListActivity.class);
				// The int extra json becomes jsonCode in HotRouteListActivity, which both requests
				// and waits for that code; 110 is also its default there. 111 opens the same list,
				// and 109 goes to StrategyListActivity.
				intent.putExtra("json", 110);
				intent.putExtra("title", "赣州游");
				startActivityWithAnim(intent);
				break;
			case R.id.wdy_imb_hotroute:
				intent = new Intent(getActivity(), HotRouteListActivity.class);
				intent.putExtra("json", 111);
				intent.putExtra("title", "外地游");
				startActivityWithAnim(intent);
				break;
			case R.id.gl_imb_hotroute:
				intent = new Intent(getActivity(), StrategyListActivity.class);
				intent.putExtra("json", 109);
				intent.putExtra("title", "经典攻略");
				startActivityWithAnim(intent);
				break;
			case R.id.fx_imb_hotroute:
				intent = new Intent(getActivity(), ShareListActivity.class);
				startActivityWithAnim(intent);
				break;
			}
		}
	}

	/**
	 * 列表项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes routes directly, since the adapter is built over that same list; the
		// RouteInfo travels as a Parcelable under the key route.
		Intent intent = new Intent(getActivity(), RouteInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("route", routes.get(position));
		intent.putExtras(bundle);
		startActivityWithAnim(intent);
	}
}
