/*
 * Lists recommended spots for one county and shows each spot's distance from the user.
 * ensureInitialized requests code 39. Its reply supplies a county-to-code table under rmjd, from
 * which the county extra picks countyId. A second request for countyId returns the spot JSON,
 * which a HotSpotsLoader thread processes. onErrorMessage then handles spot lists, banner data and
 * failures by message code. onLocated fills in distances and asks the adapter to redraw through
 * code 24. The title bar's filter text opens a single-choice county dialog, built once the county
 * table has arrived.
 */
package krt.wid.tour_gz.activity.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.adpter.RecommendCardAdapter;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.fragment.BannerFragment;
import krt.wid.tour_gz.fragment.ErrorFragment;
import krt.wid.tour_gz.navigation.LocationHelper;

import lx.lib.mywidgetlib.SListView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class HotSpotsActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, LocationHelper.LocationCallback, BannerFragment.BannerCallback,
		ErrorFragment.ErrorCallback {

	/**
	 * Stays null until the county reply is parsed, and onPageEnd clears it again; showFilterDialog
	 * does nothing while it is null.
	 */
	private AlertDialog.Builder filterDialogBuilder;

	private ImageButton backButton;
	private ScrollView scrollView;
	private TextView titleText, filterText;
	private HorizontalScrollView tipScrollView;
	private SListView listView;

	private BannerFragment bannerFragment;
	private ErrorFragment errorFragment;

	private RecommendCardAdapter spotAdapter;
	private boolean loaded = false;
	private LocationHelper locationHelper;

	/**
	 * spots backs the adapter and onItemClick, while parseSpots refills allSpots; both lists are
	 * created in initView.
	 */
	ArrayList<RMJDInfo> spots, allSpots;

	private String[] countyNames;
	String[] countyTitles;
	String[] countyValues;
	/**
	 * county is the index from the intent, and selectedCounty is the checked row in the dialog,
	 * where -1 checks none. countyId is the request code looked up for county.
	 */
	int selectedCounty, countyId, county;

	private RadioGroup.OnCheckedChangeListener filterCheckListener = new HotSpotsFilterListener(this);
	private DialogInterface.OnClickListener countyClickListener = new HotSpotsDialogListener(this);

	private LatLng userLocation;

	/** 填充景点推荐信息 */
	void parseSpots(JSONArray jsons) {
		// Clears before filling, so a repeated parse replaces the set rather than growing it.
		allSpots.clear();
		for (int index = 0; index < jsons.size(); index++) {
			RMJDInfo spot = new RMJDInfo(jsons.getJSONObject(index));
			// A distance is set only when a location is known and both coordinates are non-empty.
			// Any other non-numeric text makes Double.valueOf throw NumberFormatException.
			if (userLocation != null && (spot.getJdlat().equals("") == false && spot.getJdlng().equals("") == false)) {
				// 设置与当前用户的距离
				spot.setJdkilo(LocationHelper.formatDistance(userLocation,
						new LatLng(Double.valueOf(spot.getJdlat()), Double.valueOf(spot.getJdlng()))));
			}
			allSpots.add(spot);
		}
	}

	private void showLoadFailure() {
		showToast("数据获取失败");
		progressDialog.dismiss();
		fragmentManager.beginTransaction().show(errorFragment).commit();
	}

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
	 * 加载景点推荐
	 */
	private void loadSpots(String json) {
		Thread loader = new Thread(
				new HotSpotsLoader(this, json));
		loader.start();
	}

	private void parseCountyNames(String json) {
		// Reads the rmjd object and, for each code in county_code2, stores its value at the same
		// index in countyValues, so the two arrays line up.
		JSONObject countiesJson = JSONObject.fromObject(json);
		countiesJson = countiesJson.getJSONObject("rmjd");
		String[] codes = getResources().getStringArray(R.array.county_code2);
		countyNames = getResources().getStringArray(R.array.county_name2);
		countyValues = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			countyValues[i] = countiesJson.getString(codes[i]);
		}
		// The names kept are from county_name, replacing the county_name2 array read above; the
		// title and the dialog both use this array.
		countyNames = getResources().getStringArray(R.array.county_name);
	}

	/** 利用Android原生的对话框显示筛选列表 */
	private void showFilterDialog() {
		if (filterDialogBuilder != null) {
			// Items are reapplied with the current selectedCounty on every show, so the checked
			// row follows the latest value.
			filterDialogBuilder.setSingleChoiceItems(countyNames, selectedCounty, countyClickListener).show();
		}
	}

	/**
	 * 设置Activity布局资源
	 */
	@Override
	public int getLayoutId() {
		return R.layout.activity_hot_spots2;
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// The title starts empty and is set when the spot reply arrives; titleText must already
		// exist from initView.
		titleText.setText("");
		selectedCounty = -1;
		// Defaults to 0 when the caller passes no county.
		county = getIntent().getIntExtra("county", 0);
		locationHelper = new LocationHelper(getActivity(), this);
		initFragments(savedInstanceState);
	}

	@Override
	public void handleResponse(Message msg) {
	}

	/** 位置获取的回调方法 */
	@Override
	public void onLocated(boolean isOk, LatLng location) {
		if (isOk) {
			// A fix at exactly 0,0 is treated as a failed fix.
			if (location.latitude == 0 && location.longitude == 0) {
				showToast("定位失败，请检查网络连接");
			} else {
				userLocation = location;
				// Distances are recomputed on both lists, so whichever is shown next carries them;
				// code 24 then only redraws the adapter.
				if (allSpots != null) {
					for (int i = 0; i < allSpots.size(); i++) {
						RMJDInfo spot = allSpots.get(i);
						if (spot.getJdlat().equals("") == false && spot.getJdlng().equals("") == false) {
							spot.setJdkilo(LocationHelper.formatDistance(userLocation, new LatLng(Double
									.valueOf(spot.getJdlat()), Double.valueOf(spot.getJdlng()))));
							allSpots.set(i, spot);
						}
					}
				}
				if (spots != null) {
					for (int i = 0; i < spots.size(); i++) {
						RMJDInfo spot = spots.get(i);
						if (spot.getJdlat().equals("") == false && spot.getJdlng().equals("") == false) {
							spot.setJdkilo(LocationHelper.formatDistance(userLocation, new LatLng(Double
									.valueOf(spot.getJdlat()), Double.valueOf(spot.getJdlng()))));
							spots.set(i, spot);
						}
					}
				}
				progressHandler.sendEmptyMessage(24);
			}
		} else {
			showToast("定位失败，请检查网络连接");
		}
	}

	/**
	 * 地址解析的回调方法
	 */
	@Override
	public void onAddressResolved(boolean isOk, String address) {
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
		// Codes differ from the route screens. Here 21 feeds the banner, 22 only dismisses
		// progress, 23 loads spots, 24 redraws after distances change, and 31 takes the failure
		// path.
		switch (msg.what) {
		case 21:
			if (bannerFragment != null) {
				bannerFragment.setBanners((JSONArray) msg.obj);
			}
			break;
		case 22:
			progressDialog.dismiss();
			break;
		case 23:
			if (msg.obj != null) { // the loader's spots; the filter fills the list itself
				spots.clear();
				spots.addAll((ArrayList<RMJDInfo>) msg.obj);
			}
			spotAdapter.notifyDataSetChanged();
			scrollView.smoothScrollTo(0, 0);
			progressDialog.dismiss();
			break;
		case 24:
			spotAdapter.notifyDataSetChanged();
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
		fragmentManager.beginTransaction().hide(errorFragment).commit();
		loadDataInBackground(39);
	}

	/**
	 * 处理后台任务加载的数据
	 */
	@Override
	public void onNotifyMessage(Message msg) {
		// Two-step chain: reply 39 carries the county table, after which countyId is requested.
		// The reply whose what matches countyId carries the spots.
		if (msg.what == 39) {
			String json = msg.obj.toString();
			if (json.equals("")) {
				showLoadFailure();
			} else {
				parseCountyNames(json);
				filterDialogBuilder = new AlertDialog.Builder(HotSpotsActivity.this);
				filterDialogBuilder.setSingleChoiceItems(countyNames, selectedCounty, countyClickListener).create();
				// county indexes countyValues directly; a value that is not an integer makes
				// Integer.valueOf throw NumberFormatException.
				countyId = Integer.valueOf(countyValues[county]);
				loadDataInBackground(countyId);
			}
		} else if (msg.what == countyId) {
			String json = msg.obj.toString();
			if (json.equals("")) {
				showLoadFailure();
			} else {
				// Worked case: county 3 gives selectedCounty 2 and the title countyNames[2].
				// County 0 gives selectedCounty -1, so the dialog checks no row and the title is
				// the fixed recommendation text.
				selectedCounty = county - 1;
				if (county == 0) {
					titleText.setText("精品推荐");
				} else {
					titleText.setText(countyNames[selectedCounty]);
				}
				loadSpots(json);
			}
		}
	}

	/**
	 * 开始载入数据
	 */
	@Override
	public void ensureInitialized() {
		if (!loaded) {
			loadDataInBackground(39);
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
		// Detaches the adapter and drops the dialog builder and the location helper.
		listView.setAdapter(null);
		filterDialogBuilder = null;
		locationHelper = null;
	}

	/**
	 * 初始化视图组件和adapter
	 */
	@Override
	public void initView(View root) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		filterText = (TextView) findViewById(R.id.right_tv_title);
		filterText.setText("筛选");
		filterText.setVisibility(View.VISIBLE);
		filterText.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.sv_hotspots);
		tipScrollView = (HorizontalScrollView) findViewById(R.id.tipsv_hsv_hotspots);
		listView = (SListView) findViewById(R.id.hotspot_lv_hotspots);
		allSpots = new ArrayList<RMJDInfo>();
		spots = new ArrayList<RMJDInfo>();
		spotAdapter = new RecommendCardAdapter(getActivity(), spots);
		listView.setAdapter(spotAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Throttled like the other screens; right_tv_title is the filter text set up in initView.
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_imb_title:
				finishWithAnim();
				break;
			case R.id.right_tv_title:
				showFilterDialog();
				break;
			}
		}
	}

	/**
	 * 列表项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), SpotInfoActivity.class);
		Bundle bundle = new Bundle();
		// position indexes spots, the adapter's list, and the spot is passed as a Parcelable under
		// the key rmjd.
		bundle.putParcelable("rmjd", spots.get(position));
		intent.putExtras(bundle);
		startActivityWithAnim(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Asks the helper only while no location is known, so a fix kept from an earlier onLocated
		// is reused.
		if (userLocation == null) {
			userLocation = locationHelper.getCurrentLocation();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the helper whenever the activity leaves the foreground.
		locationHelper.stop();
	}
}
