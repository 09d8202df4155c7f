/*
 * Runs the travel-information screen: a weather view plus six menu entries. Four entries open
 * ShopActivity directly on a fixed page, one on the app's own server and three on outside sites.
 * The car-rental and travel-tips entries instead call fetchData with codes 155 and 154, and each
 * reply comes back through onNotifyMessage, which reads an html field from the JSON and opens
 * MyWebActivity on it or shows a retry toast. initData depends on initView having found the
 * weather view, and clearViews destroys that view.
 */
package krt.wid.tour_gz.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.tool.MyWebActivity;
import krt.wid.tour_gz.touch.ButtonTouchListener;

import org.json.JSONException;
import org.json.JSONObject;
import krt.wid.tour_gz.socket.ServerConfig;

public class GoOutActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private TextView titleText;// 标题文字
	private ImageButton backButton;// 返回按钮
	private WebView weatherWebView;// 天气
	private TextView nearbyButton;
	private TextView busButton;// 汽车时刻表菜单
	private TextView trainButton;// 火车时刻表菜单
	private TextView flightButton;// 航班时刻表菜单
	private TextView serviceButton;// 租车服务
	private TextView noticeButton;// 出行贴士

	private ButtonTouchListener touchListener = new ButtonTouchListener();// 按钮动画，触摸监听器

	@Override
	public int getLayoutId() {
		return R.layout.activity_go_out;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// 加载天气
		if (!networkUtil.isNetworkAvailable()) {
			weatherWebView.setVisibility(View.GONE);
		} else {
			weatherWebView.getSettings().setJavaScriptEnabled(true);// 设置JS
			weatherWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			weatherWebView.loadUrl("file:///android_asset/weather.html");
		}
	}

	@Override
	public void handleResponse(Message msg) {

	}

	@Override
	public void onErrorMessage(Message msg) {

	}

	@Override
	public void onNotifyMessage(Message msg) {
		// Codes 154 and 155 match the fetchData calls in onClick; any other code is ignored.
		switch (msg.what) {
		case 154:
			try {
				// msg.obj is turned into a string and parsed; a reply that is not JSON lands in
				// the catch below and gets the same toast as a reply without html.
				JSONObject tipsJson = new JSONObject(msg.obj.toString());
				if (tipsJson.has("html")) {
					// 若返回数据含页面地址则转至出行贴士
					Intent tipsIntent = new Intent(this.getActivity(),
							MyWebActivity.class);
					tipsIntent.putExtra("title", "出行贴士");
					// The html field holds the address the web screen opens.
					tipsIntent.putExtra("url", tipsJson.getString("html"));
					tipsIntent.putExtra("wx", "");
					this.startActivityWithAnim(tipsIntent);
				} else {
					this.showToast("数据获取失败，请重试");
				}
			} catch (JSONException e) {
				this.showToast("数据获取失败，请重试");
				e.printStackTrace();
			}
			// The progress dialog is dismissed after each outcome: page opened, html missing or
			// parse failure.
			progressDialog.dismiss();
			break;
		case 155:
			try {
				// Same handling as code 154, only with the car-rental title.
				JSONObject carJson = new JSONObject(msg.obj.toString());
				if (carJson.has("html")) {
					// 若返回数据含页面地址则转至租车服务
					Intent carIntent = new Intent(this.getActivity(),
							MyWebActivity.class);
					carIntent.putExtra("title", "租车服务");
					carIntent.putExtra("url", carJson.getString("html"));
					carIntent.putExtra("wx", "");
					this.startActivityWithAnim(carIntent);
				} else {
					this.showToast("数据获取失败，请重试");
				}
			} catch (JSONException e) {
				this.showToast("数据获取失败，请重试");
				e.printStackTrace();
			}
			progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void ensureInitialized() {

	}

	@Override
	public void updateViews() {
	}

	@Override
	public void clearViews() {
		// Releases the WebView once the views are cleared; it must not be used after this.
		weatherWebView.destroy();
	}

	@Override
	public void initView(View rootView) {
		// 初始化顶部栏
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("出行信息");// 设置标题
		backButton = (ImageButton) findViewById(R.id.back_imb_title);// 返回按钮
		backButton.setOnClickListener(this);

		// 初始化天气
		weatherWebView = (WebView) findViewById(R.id.weather_web_goout);

		// 初始化服务按钮
		nearbyButton = (TextView) findViewById(R.id.zbfw_tv_goout);
		nearbyButton.setOnClickListener(this);

		// 初始化汽车时刻表
		busButton = (TextView) findViewById(R.id.qcskb_tv_goout);
		busButton.setOnClickListener(this);

		// 初始化火车时刻表
		trainButton = (TextView) findViewById(R.id.hcskb_tv_goout);
		trainButton.setOnClickListener(this);

		// 初始化航班时刻表
		flightButton = (TextView) findViewById(R.id.hbskb_tv_goout);
		flightButton.setOnClickListener(this);

		// 初始化租车服务
		serviceButton = (TextView) findViewById(R.id.zcfw_tv_goout);
		serviceButton.setOnClickListener(this);

		// 初始化出行贴士
		noticeButton = (TextView) findViewById(R.id.cyxts_tv_goout);
		noticeButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View viewClick) {
		// 防止快速点击
		if (!ClickThrottle.isFastClick()) {
			switch (viewClick.getId()) {
			case R.id.back_imb_title:// 返回按钮
				this.finishWithAnim();// 退出活动
				break;
			case R.id.zbfw_tv_goout:
				// Opens the service page on ServerConfig.host at port 8080 inside ShopActivity
				// with an empty title and zoom off.
				Intent nearbyIntent = new Intent(this, ShopActivity.class);
				nearbyIntent
						.putExtra("url",
								"http://" + ServerConfig.host + ":8080/gzly/hc/app/service.jsp");
				nearbyIntent.putExtra("title", "");
				nearbyIntent.putExtra("zoom", false);
				this.startActivityWithAnim(nearbyIntent);
				break;
			case R.id.zcfw_tv_goout:// 租车服务菜单
				// 从服务器取数据
				this.fetchData(155);
				break;
			case R.id.hcskb_tv_goout:// 火车时刻表菜单
				// The train, bus and flight timetables are outside pages shown in ShopActivity
				// with an empty title and zoom off.
				Intent trainIntent = new Intent(this, ShopActivity.class);
				trainIntent.putExtra("url", "http://mobile.12306.cn/weixin/wxcore/init");
				trainIntent.putExtra("title", "");
				trainIntent.putExtra("zoom", false);
				this.startActivityWithAnim(trainIntent);
				break;
			case R.id.qcskb_tv_goout:// 汽车时刻表菜单
				Intent carIntent = new Intent(this, ShopActivity.class);
				carIntent.putExtra("url", "http://wxm.pmpsys.cn/wx-0789efe6-01ce/index.jspx");
				carIntent.putExtra("title", "");
				carIntent.putExtra("zoom", false);
				this.startActivityWithAnim(carIntent);
				break;
			case R.id.hbskb_tv_goout:// 航班时刻表菜单
				Intent flightIntent = new Intent(this, ShopActivity.class);
				flightIntent
						.putExtra("url",
								"https://jp.rsscc.com/hangban/flights?name=flights/query");
				flightIntent.putExtra("title", "");
				flightIntent.putExtra("zoom", false);
				this.startActivityWithAnim(flightIntent);
				break;
			case R.id.cyxts_tv_goout://出行贴士菜单
				// 从服务器取数据
				fetchData(154);
				break;
			default:
				break;
			}
		}
	}
}
