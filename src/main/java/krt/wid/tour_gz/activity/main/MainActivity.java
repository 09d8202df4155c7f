/*
 * Drives the app's home screen: it lays out background images, a county map of 18 buttons and the
 * main menu, fetches the latest event once, and starts and stops location lookup with the
 * activity. initView reads the county arrays from resources and tags each county button with its
 * index. onClick turns that tag back into an index and passes the matching name, code, URL and
 * weather code to CountySeatActivity, while menu, share and event views go to MainMenuListener.
 * clearViews drops the helpers and uninitialises the Baidu navigation manager.
 */
package krt.wid.tour_gz.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentLinearLayout;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.util.FileUtil;
import krt.wid.android.util.UpdateChecker;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.navigation.LocationHelper;
import krt.wid.tour_gz.touch.ButtonTouchListener;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class MainActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private String[] countyNames; // 县市名称
	private String[] countyCodes; // 县市编号
	private String[] countyUrls; // 县市网址
	private String[] countyTqCodes; // 县市天气
	private TypedArray countyPicsTypedArray;// 县市图标
	private TypedArray countyViewsTypedArray; // 县市按钮ID
	private UpdateChecker updateChecker;// 版本更新检查器
	private LocationHelper locationHelper; // 服务助手类
	private ImageButton meButton; // “我的”菜单按钮
	private ImageButton webButton;// 网上购票按钮
	private ImageButton gpButton;// 地图按钮
	private ImageButton searchButton;// 搜索按钮
	private ImageView shareImage;// “分享城市”图片
	/**
	 * Time of the last back press that only showed the exit toast; it starts at 0, so the first
	 * press never exits.
	 */
	private long lastBackPressTime = 0;
	private TextView eventText;
	private PercentLinearLayout backgroundLayout;
	private PercentFrameLayout mapLayout;
	private ButtonTouchListener touchListener = new ButtonTouchListener();// 主菜单触摸动画
	/**
	 * Five menu buttons, each looked up through menuButtonIds at the same index.
	 */
	private ImageButton[] menuButtons = new ImageButton[5]; // 主菜单按钮
	private int[] menuButtonIds = new int[] { R.id.main_ib_menu1,
			R.id.main_ib_menu2, R.id.main_ib_menu3, R.id.main_ib_menu4,
			R.id.main_ib_menu5 }; // 主菜单按钮资源ID
	/**
	 * Sized 18, so the county_view and county_pic arrays in resources need at least 18 entries
	 * each.
	 */
	private ImageButton countyButtons[] = new ImageButton[18];
	/**
	 * Set once a non-empty event reply has been handled, so ensureInitialized stops fetching code
	 * 80.
	 */
	private boolean eventLoaded = false;// 事件加载

	private void registerWeChat() {
		// Creates the WeChat API object and registers the app id with it; both calls pass the same
		// id.
		final IWXAPI api = WXAPIFactory.createWXAPI(this.getActivity(),
				"YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// 创建文件目录
		FileUtil.makePath("GZLY/DownLoad");// 下载目录
		FileUtil.makePath("GZLY/Photo");// 图片目录

		registerWeChat();// 微信分享相关注册

		// 启动定位及地图服务辅助器
		locationHelper = new LocationHelper(context, null);

		// 初始化数据监听器
		dataHelper.setCurrentActivity(1);
		// 检查更新
		updateChecker = new UpdateChecker(this, UpdateChecker.STATE_IDLE);
		updateChecker.checkUpdate();
	}

	@Override
	public void handleResponse(Message msg) {

	}

	@Override
	public void onErrorMessage(Message msg) {

	}

	@Override
	public void onNotifyMessage(Message msg) {
		switch (msg.what) {

		case 80:
			String eventJsonStr = msg.obj.toString();// 取出数据
			// An empty reply leaves eventLoaded false, so the next ensureInitialized call fetches
			// again.
			if (!eventJsonStr.equals("")) {
				// 解析JSON数据
				JSONObject eventJson = JSONObject.fromObject(eventJsonStr);
				JSONArray eventArray = eventJson.optJSONArray("list");
				// Only the first list entry is shown: its activitytime, a line break, then its
				// name. A missing or empty list leaves the text as it was but still counts as
				// loaded.
				if (eventArray != null && eventArray.size() > 0) {
					// 设置文字
					eventText.setText(eventArray.getJSONObject(0).getString(
							"activitytime")
							+ "\r\n"
							+ eventArray.getJSONObject(0).getString("name"));
				}
				eventLoaded = true;
			}
			progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void ensureInitialized() {
		// 尚未加载活动信息时从服务器获取
		if (!eventLoaded) {
			fetchData(80);
		}
	}

	@Override
	public void updateViews() {

	}

	@Override
	public void clearViews() {
		// 释放服务辅助器
		locationHelper = null;
		// 释放数据监听器
		dataHelper = null;
		// 释放导航引擎
		BaiduNaviManager.getInstance().uninit();
	}

	@Override
	public void initView(View rootView) {
		backgroundLayout = (PercentLinearLayout) findViewById(R.id.bkg_main);
		backgroundLayout.setBackgroundDrawable(new BitmapDrawable(AppUtils
				.decodeResource(getResources(), R.drawable.mainbk1)));

		mapLayout = (PercentFrameLayout) findViewById(R.id.dt_pfl_main);
		mapLayout.setBackgroundDrawable(new BitmapDrawable(AppUtils
				.decodeResource(getResources(), R.drawable.dt)));

		// 取出县市数据
		countyNames = getResources().getStringArray(R.array.county_name);
		countyCodes = getResources().getStringArray(R.array.county_code);
		countyUrls = getResources().getStringArray(R.array.county_url);
		countyTqCodes = getResources().getStringArray(R.array.county_tqcode);
		countyViewsTypedArray = getResources().obtainTypedArray(
				R.array.county_view);
		countyPicsTypedArray = getResources()
				.obtainTypedArray(R.array.county_pic);
		// 初始化主菜单按钮
		for (int i = 0; i < menuButtons.length; i++) {
			menuButtons[i] = (ImageButton) findViewById(menuButtonIds[i]);
			menuButtons[i].setOnTouchListener(touchListener);
			menuButtons[i].setOnClickListener(clickListener);
		}
		// 初始化县市按钮
		for (int i = 0; i < countyButtons.length; i++) {
			// Button i takes its view id and image from entry i of the two typed arrays;
			// getResourceId returns 0 for an entry that is not a resource.
			countyButtons[i] = (ImageButton) findViewById(countyViewsTypedArray
					.getResourceId(i, 0));
			countyButtons[i].setImageBitmap(AppUtils.decodeResource(
					getResources(), countyPicsTypedArray.getResourceId(i, 0)));
			// The tag stores the index i, which onClick reads back to pick the county's data from
			// the four string arrays.
			countyButtons[i].setTag(i);
			countyButtons[i].setOnTouchListener(touchListener);
			// Only the county buttons use this activity's onClick; the other clickable views use
			// clickListener.
			countyButtons[i].setOnClickListener(this);
		}
		// Both typed arrays are recycled once the loop is done and are not read again.
		countyViewsTypedArray.recycle();
		countyPicsTypedArray.recycle();

		meButton = (ImageButton) findViewById(R.id.main_ib_me);// “我的”菜单按钮
		meButton.setOnTouchListener(touchListener);
		meButton.setOnClickListener(clickListener);
		webButton = (ImageButton) findViewById(R.id.main_ib_web);// 网上购票按钮
		webButton.setOnTouchListener(touchListener);
		webButton.setOnClickListener(clickListener);
		gpButton = (ImageButton) findViewById(R.id.main_ib_gp);// 地图按钮
		gpButton.setOnTouchListener(touchListener);
		gpButton.setOnClickListener(clickListener);
		searchButton = (ImageButton) findViewById(R.id.main_ib_search);// 搜索按钮
		searchButton.setImageBitmap(AppUtils.decodeResource(getResources(),
				R.drawable.sreach_cloud));
		searchButton.setOnTouchListener(touchListener);
		searchButton.setOnClickListener(clickListener);
		shareImage = (ImageView) findViewById(R.id.share_img_main);// “分享”按钮
		shareImage.setImageBitmap(AppUtils.decodeResource(getResources(),
				R.drawable.maintop));
		shareImage.setOnClickListener(clickListener);
		eventText = (TextView) findViewById(R.id.main_tv_event);
		eventText.setMovementMethod(ScrollingMovementMethod.getInstance());
		eventText.setOnClickListener(clickListener);
	}

	/**
	 * Declared below initView but created with the instance, so it already exists when initView
	 * attaches it.
	 */
	private View.OnClickListener clickListener = new MainMenuListener(this);

	// 防止快速点击
	@Override
	public void onClick(View viewClick) {
		if (!ClickThrottle.isFastClick()) {
			app.recordPoint(viewClick.getId());
			// The tag is turned into a string and then an int; for the button tagged 3, all four
			// county arrays are read at index 3.
			int countyId = Integer.valueOf(viewClick.getTag() + "");
			// 点击县市图标
			Intent countyIntent = new Intent(this, CountySeatActivity.class);
			countyIntent.putExtra("county", countyId);
			countyIntent.putExtra("countyName", countyNames[countyId]);
			countyIntent.putExtra("countyCode", countyCodes[countyId]);
			countyIntent.putExtra("countyUrl", countyUrls[countyId]);
			countyIntent.putExtra("countyTq", countyTqCodes[countyId]);
			// 启动县市页面
			this.startActivityWithAnim(countyIntent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// 判断点击的键是返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2000 ms exits: a press at 10000 shows the toast and
			// stores 10000, one at 11500 differs by 1500 and finishes, one at 12500 differs by
			// 2500 and only shows the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
				lastBackPressTime = System.currentTimeMillis();
				showToast("再按一次退出程序");
			} else {
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 搜索定位信息
		locationHelper.getCurrentLocation();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 停止定位
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}

}
