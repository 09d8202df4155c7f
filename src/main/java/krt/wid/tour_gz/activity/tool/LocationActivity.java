/*
 * Map screen in one of two modes from the "MODE" extra. Select mode (1) shows a draggable marker
 * at the given point and returns its coordinates as the activity result. Navigate mode (2, the
 * default) tracks the user's location and starts NavigationHelper routing, which comes back
 * through jumpToNavigation to open BNNaviActivity. Location fixes go to BaiduLocationListener and
 * route results to RoutePlanListener. In onErrorMessage, code 10 starts a driving search from
 * startPoint to destination and code 11 shows a failure hint.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.navigation.NavigationHelper;

/**
 * 地图选点界面
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener, NavigationHelper.NavigationJumpCallback {

	MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	/** 起点 */
	LatLng startPoint;
	/** 终点 */
	LatLng destination;
	Button okButton;
	TextView hintText;
	/**
	 * Compared with modeSelect (1) and modeNavigate (2). Any other value takes the navigate branch
	 * of the OK button but leaves the button text unchanged.
	 */
	int mode;
	// 模式：选点模式和导航模式
	int modeSelect = 1;
	private int modeNavigate = 2;
	private Marker destinationMarker;
	private RoutePlanSearch routeSearch;
	private String placeName;
	/**
	 * 定位图表示模式<br/>
	 * NORMAL - 普通态<br/>
	 * COMPASS - 罗盘态<br/>
	 * FOLLOWING - 跟随态<br/>
	 */
	private MyLocationConfiguration.LocationMode locationMode;
	/** 用户触发的操作是否是取消 */
	boolean pickCancelled = false;
	private ImageButton locationButton;
	private ImageButton backButton;
	private TextView titleText;
	private NavigationHelper navigationHelper;
	/** 路线显示层管理器 */
	OverlayManager overlayManager;

	/**
	 * Created with the activity, so it exists before initData registers it.
	 */
	private BDLocationListener locationListener = new BaiduLocationListener(this);

	private OnGetRoutePlanResultListener routeListener = new RoutePlanListener(this);

	/**
	 * 根据在该类初始化阶段给destination成员变量赋值结果在地图上显示终点标记
	 */
	final void showDestinationMarker() {
		// Nothing happens when destination is null. Otherwise the marker is draggable only in
		// select mode, and the map animates to zoom 18 on the point.
		if (destination != null) {
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
			// 定义Maker坐标点
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions().position(destination).draggable(mode == modeSelect).icon(bitmap);
			// 在地图上添加Marker，并显示
			destinationMarker = (Marker) baiduMap.addOverlay(option);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(destination, 18.0f);
			baiduMap.animateMapStatus(u);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_location;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		Intent intent = getIntent();
		mode = intent.getIntExtra("MODE", modeNavigate);
		placeName = intent.getStringExtra("jdname");
		// "lat" and "lng" arrive as strings. A missing extra makes Double.valueOf throw
		// NullPointerException, and non-numeric text throws NumberFormatException.
		double lat = Double.valueOf(intent.getStringExtra("lat"));
		double lng = Double.valueOf(intent.getStringExtra("lng"));
		AppUtils.initNavi(getActivity());
		navigationHelper = new NavigationHelper(getActivity(), LocationActivity.this);

		// A value of exactly 0 on either axis counts as no destination, so lat 26.5 with lng 0
		// leaves destination null and shows no marker.
		if (lat != 0 && lng != 0) {
			destination = new LatLng(lat, lng);
			// Uses baiduMap from initView, so initView must run before initData.
			showDestinationMarker();
		}
		locationClient = new LocationClient(getApplicationContext());
		baiduMap.setMyLocationEnabled(true);
		locationClient.registerLocationListener(locationListener);
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(routeListener);
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Requests a fix every 5000 ms with GPS on, in Baidu's "bd09ll" latitude/longitude
		// coordinates.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);

		// Locating starts at once unless in select mode with a destination already given. For
		// example, select mode without coordinates still starts locating. Only navigate mode
		// relabels the OK button.
		if (destination == null || mode != modeSelect) {
			if (mode == modeNavigate) {
				okButton.setText("开始导航");
			}
			locationClient.start();
			hintText.setText("正在定位，请稍等");
			hintText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void handleResponse(Message msg) {

	}

	@Override
	public void jumpToNavigation(Intent intent) {
		// 当需要跳转时调用
		intent.setClass(getActivity(), BNNaviActivity.class);
		startActivityWithAnim(intent);
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		case 10:
			hintText.setText("正在规划路线，请稍等");
			// Needs startPoint and destination to be set first. Location updates stop once
			// planning starts, so later fixes no longer arrive.
			PlanNode stNode = PlanNode.withLocation(startPoint);
			PlanNode enNode = PlanNode.withLocation(destination);
			routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
			locationClient.stop();
			break;
		case 11:
			hintText.setText("抱歉，路线规划失败");
			break;
		}
	}

	@Override
	public void onNotifyMessage(Message msg) {

	}

	@Override
	public void ensureInitialized() {

	}

	@Override
	public void updateViews() {
		// Paired with mapView.onPause in onPause below.
		mapView.onResume();
	}

	@Override
	public void clearViews() {
		// Location is stopped and the route listener is removed before the map view is destroyed,
		// so results that arrive later no longer reach RoutePlanListener.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		routeSearch.setOnGetRoutePlanResultListener(null);
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
	}

	@Override
	public void initView(View layoutView) {
		// 标题栏
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("地图");

		mapView = (MapView) findViewById(R.id.loc_mapview);
		hintText = (TextView) findViewById(R.id.loc_hint);
		locationButton = (ImageButton) findViewById(R.id.loc_button);
		locationButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.ok_bt_loc);
		okButton.setOnClickListener(this);
		// Must be set here because initData calls into baiduMap.
		baiduMap = mapView.getMap();
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.loc_button:
				// 定位当前位置
				if (!locationClient.isStarted()) {
					locationClient.start();
					hintText.setText("正在定位，请稍等");
					hintText.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.back_imb_title:
				finishWithAnim();
				break;
			case R.id.ok_bt_loc:
				if (mode == modeSelect) {
					// While destinationMarker is null, OK does nothing in select mode.
					if (destinationMarker != null) {
						Intent intent = new Intent();
						if (pickCancelled) {
							this.setResult(RESULT_CANCELED);
						} else {
							// Coordinates are returned as strings, the same form initData reads
							// from "lat" and "lng". For example, 26.58 becomes "26.58".
							intent.putExtra("lat",
									new StringBuilder(String.valueOf(destinationMarker.getPosition().latitude))
											.toString());
							intent.putExtra("lng",
									new StringBuilder(String.valueOf(destinationMarker.getPosition().longitude))
											.toString());
							this.setResult(RESULT_OK, intent);
						}
						finishWithAnim();
					}
				} else {
					// Navigation starts only when LoginState.isInitialized() returns true.
					// Otherwise a toast asks the user to retry.
					if (LoginState.isInitialized()) {
						navigationHelper.startRoute(destination, placeName);
					} else {
						showToast("导航引擎初始化失败,请重试");
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view is paused after the activity's own onPause.
		mapView.onPause();
	}
}
