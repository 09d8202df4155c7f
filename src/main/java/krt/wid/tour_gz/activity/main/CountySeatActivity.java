/*
 * Presents a county's home screen: a title, a weather strip, a nine-cell grid of topic entries and
 * a shop button. initView looks up the views and fills the grid from two parallel arrays. initData
 * then reads the county's name, codes and URL from the launching intent, sets the title and loads
 * the weather, so initView has to run first. Grid taps go to CountySeatItemListener, while the
 * back and shop buttons come back to onClick here, where the shop button sends users who are not
 * logged in to LoginActivity.
 */
package krt.wid.tour_gz.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.tool.LoginActivity;
import krt.wid.tour_gz.adpter.SeatGridAdapter;
import krt.wid.tour_gz.touch.ButtonTouchListener;
import krt.wid.tour_gz.socket.ServerConfig;

public class CountySeatActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private ImageButton backButton;// 返回按钮
	private ImageButton webButton;// 商城按钮
	private TextView titleText;// 标题文字
	private WebView weatherWebView;
	private GridView gridView;// 网格
	private SeatGridAdapter gridAdapter;// 网格适配器
	private List<HashMap<String, Object>> gridData;// 网格数据
	private String countyName;// 县市名称
	private String countyCode;// 县市名称编号
	private String countyTqCode;// 天气编码
	int countyIndex;// 县市Id
	/**
	 * Drawable for each grid cell; index i pairs with gridTitles[i], so both arrays must keep the
	 * same length and order.
	 */
	private int[] gridPictures = new int[] { R.drawable.by26, R.drawable.by27,
			R.drawable.by28, R.drawable.by29, R.drawable.by30, R.drawable.by31,
			R.drawable.by32, R.drawable.by33, R.drawable.by34 };// 网格图片
	private String[] gridTitles = new String[] { "本地官网", "畅游美景", "乐游乡村",
			"酒店住宿", "餐饮美食", "特产购物", "休闲娱乐", "精品路线", "经典攻略" };// 网格文字
	/**
	 * Receives this activity at construction and is set on the grid in initView.
	 */
	private AdapterView.OnItemClickListener gridItemListener = new CountySeatItemListener(
			this);// 网格项点击事件交由监听器控制
	String countyUrl;

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWeather() {
		// With no network the weather view is hidden rather than left showing an empty page.
		if (!networkUtil.isNetworkAvailable()) {
			weatherWebView.setVisibility(View.GONE);
		} else {
			weatherWebView.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
			weatherWebView.setVerticalScrollBarEnabled(false); // 垂直不显示小方块

			weatherWebView.getSettings().setJavaScriptEnabled(true);// 设置JS
			weatherWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			// Wraps the weather widget in a small HTML page with a fixed background colour;
			// countyTqCode fills the cid parameter, and a missing intent extra would appear there
			// as the text null.
			String weatherUrl = "<!DOCTYPE html><html><head><style type='text/css'>html{-webkit-text-size-adjust: 100%;-webkit-user-select:none;-webkit-tap-highlight-color:rgba(0,0,0,0);}#mttc{position:fixed;left:0;top:0;width:100%;height:100%;background:url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAD0lEQVQIW2NkQAOMpAsAAADuAAVDMQ2mAAAAAElFTkSuQmCC');}</style></head><body style='background-color:#16B6F0;'><div id='mttc'></div><body style='background-color:#16B6F0;'><iframe src='http://www.thinkpage.cn/weather/weather.aspx?uid=YOUR_THINKPAGE_UID&cid="
					+ countyTqCode
					+ "&l=zh-CHS&p=SMART&a=0&u=C&s=4&m=0&x=1&d=0&fc=FFFFFF&bgc=16B6F0&bc=&ti=0&in=0&li=&ct=iframe' frameborder='0' scrolling='no' width='280' height='27' allowTransparency='true'></iframe></body></html>";			
			// A null base URL loads the string as inline HTML, and the iframe inside it then loads
			// the widget itself.
			weatherWebView.loadDataWithBaseURL(null, weatherUrl, "text/html", "UTF-8", null);
		}
	}

	/**
	 * 构建GridView数据
	 * 
	 * @return GridView数据
	 */
	private List<HashMap<String, Object>> buildGridData() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// Loops over gridPictures.length, so gridTitles needs at least as many entries; each map
		// holds a drawable id under pic and a title under text, the keys SeatGridAdapter is given.
		for (int i = 0; i < gridPictures.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("pic", gridPictures[i]);
			item.put("text", gridTitles[i]);
			list.add(item);
		}
		return list;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_county_seat2;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		countyName = getIntent().getStringExtra("countyName");
		// Falls back to 0 when the caller put no county extra.
		countyIndex = getIntent().getIntExtra("county", 0);
		countyUrl = getIntent().getStringExtra("countyUrl");
		// countyTqCode must be read before loadWeather runs, because the weather page is built
		// from it.
		countyTqCode = getIntent().getStringExtra("countyTq");
		countyCode = getIntent().getStringExtra("countyCode");
		titleText.setText(countyName);
		// 加载天气
		loadWeather();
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
	public void updateViews() {

	}

	@Override
	public void clearViews() {

	}

	@Override
	public void initView(View rootView) {
		// 初始化顶部栏
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);

		// 初始化网格
		gridView = (GridView) findViewById(R.id.gridview_countyseat);
		gridData = buildGridData();
		gridAdapter = new SeatGridAdapter(this, gridData);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(gridItemListener);
		// 初始化商城按钮
		webButton = (ImageButton) findViewById(R.id.kytg_imgbt_countyseat);
		// 初始化动画，点击等设置
		webButton.setOnTouchListener(new ButtonTouchListener());
		webButton.setOnClickListener(this);

		// 初始化天气
		weatherWebView = (WebView) findViewById(R.id.weather_web_countyseat);

	}

	@Override
	public void onClick(View viewClick) {
		// 防止快速点击
		if (!ClickThrottle.isFastClick()) {
			switch (viewClick.getId()) {
			case R.id.back_imb_title:// 返回按钮
				this.finishWithAnim();
				break;
			case R.id.kytg_imgbt_countyseat:// 商城按钮
				if (!app.isLoggedIn()) {
					// 若未登陆则弹出登录窗口
					Intent loginIntent = new Intent(this.getActivity(),
							LoginActivity.class);
					// Records this class with the app object before the login screen opens.
					app.setTargetClass(CountySeatActivity.class);
					this.startActivityWithAnim(loginIntent);
				} else {
					// 若已登陆则直接转向县市商城页面
					Intent shopIntent = new Intent(this, ShopActivity.class);
					// The shop page address is built from ServerConfig.host, port 8080 and this
					// county's countyCode.
					shopIntent
							.putExtra("url",
									"http://" + ServerConfig.host + ":8080/gzlyWh/app/countyTravel.jsp?code="
											+ countyCode);
					// ShopActivity gets an empty title, zoom and reload turned off, and shop set
					// to 1.
					shopIntent.putExtra("title", "");
					shopIntent.putExtra("zoom", false);
					shopIntent.putExtra("reload", false);
					shopIntent.putExtra("shop", 1);
					this.startActivityWithAnim(shopIntent);
				}
				break;
			default:
				break;
			}
		}
	}

}
