/*
 * Shows a payment page in a WebView and reports the outcome to the server. initData loads the
 * "payurl" extra, and PayWebViewClient keeps every navigation inside the view. The client closes
 * the screen on the return URL or an h5quit link, and submits code "0" with the trade numbers when
 * the return URL reports success. The finish button instead submits code "1" with the stored
 * outTradeNo and an empty trade number. Load errors set loadFailed, which onPageFinished reads to
 * show the error hint and refresh button. errorShown then decides whether the back key may leave.
 * A 602 reply with "00" opens the next screen in a new task.
 */
package krt.wid.tour_gz.activity.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.list.OrderListActivity;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONObject;
import krt.wid.tour_gz.socket.ServerConfig;

/**
 * 支付宝支付过渡页面
 */
public class AliPayActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private TextView hintText;
	private TextView titleText;
	private ImageButton backButton;
	private Button refreshButton, finishButton;
	/**
	 * Taken from the launching intent and used only by the finish button's report.
	 */
	private String outTradeNo;

	/**
	 * Reset before each navigation and each refresh, so one failure does not mark later pages as
	 * failed.
	 */
	private boolean loadFailed = false;
	/**
	 * While this is false, the back key is swallowed (see onKeyDown).
	 */
	private boolean errorShown = false;

	final class PayJsBridge {
	}

	public class PayWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			logger.logDebug("onPageFinished" + loadFailed);

			// An error during this load hides the WebView and shows the hint and refresh button; a
			// clean load reverses both.
			if (loadFailed) {
				hintText.setText("载入失败，请检查您的网络环境");
				webView.setVisibility(View.GONE);
				errorShown = true;
				refreshButton.setVisibility(View.VISIBLE);
			} else {
				errorShown = false;
				webView.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
			}
			view.loadUrl("javascript:window.MyJS.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			logger.logDebug(errorCode + ";" + description + ";" + failingUrl);

			loadFailed = true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			logger.logDebug(url);
			loadFailed = false;

			// The exact return URL or an h5quit link closes the screen without reporting anything.
			if (url.equals("http://" + ServerConfig.host + ":8061/NcPay/Pay_back") || url.contains("action=h5quit")) {
				finishWithAnim();
				return true;
			} else if (url.contains("NcPay/Pay_back?")) {
				Uri uri = Uri.parse(url);
				logger.logDebug(uri.getQueryParameter("result"));
				logger.logDebug(uri.getQueryParameter("out_trade_no"));
				logger.logDebug(uri.getQueryParameter("trade_no"));
				// A return URL whose result is not "success" is not reported and falls through to
				// load in the WebView.
				if (uri.getQueryParameter("result").equals("success")) {
					submitPayResult(uri.getQueryParameter("out_trade_no"), uri.getQueryParameter("trade_no"), "0");
				
					return true;
				}
			}
			// Every other URL is loaded here and true is returned, so navigation never leaves this
			// WebView.
			webView.loadUrl(url);

			return true;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new PayJsBridge(), "MyJS");
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// 8 * 1024 * 1024 bytes gives an 8 MiB application cache, stored in the app's cache
		// directory.
		settings.setAppCacheMaxSize(8 * 1024 * 1024);
		settings.setAppCachePath(getCacheDir().getPath());
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		// Cached resources are used when present, even if expired, and the network is used only
		// when nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(getDatabasePath("webviewCache.db").getPath());
		settings.setGeolocationDatabasePath(getDatabasePath("webviewCache.db").getPath());
		webView.setWebViewClient(new PayWebViewClient());
		webView.requestFocus();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_ali_pay;
	}

	@Override
	public void initData(Context context, Bundle bundle) {
		outTradeNo = getIntent().getStringExtra("outTradeNo");
		webView.loadUrl(getIntent().getStringExtra("payurl"));
	}

	private void submitPayResult(String outTradeNo, String tradeNo, String code) {
		try {
			sendRequest(RequestBuilder.buildPaymentRequest(app.getUserInfo().getId(), outTradeNo, tradeNo, code), "正在提交数据，请稍等", 10000);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			showToast("数据提交失败，请重试");
		}
	}

	@Override
	public void handleResponse(Message msg) {
		JSONObject json = JSONObject.fromObject(msg.getData().getString("para"));
		Intent intent;
		switch (msg.what) {
		case 602:
			String result = json.getString("result");
			// On success the WebView is destroyed before leaving. The next screen is the app's
			// target class if one is set, otherwise OrderListActivity, and it opens with mode 2.
			if (result.equals("00")) {
				showToast("订单支付成功");
				logger.logDebug("订单支付成功");
				webView.destroy();
				if (app.getTargetClass()==null) {
					intent = new Intent(this, OrderListActivity.class);
				} else {
					intent = new Intent(this, app.getTargetClass());
				}
				intent.putExtra("mode", 2);
				startActivityNewTask(intent);
			} else {
				showToast("数据提交失败，请重试");
			}
			break;
		}
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		// For this error code the refresh button is shown so loading can be retried.
		case 11:
			refreshButton.setVisibility(View.VISIBLE);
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

	}

	@Override
	public void clearViews() {

	}

	@Override
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("订单支付");
		refreshButton = (Button) findViewById(R.id.refresh_btn_alipay);
		refreshButton.setOnClickListener(this);
		finishButton = (Button) findViewById(R.id.finish_btn_alipay);
		finishButton.setOnClickListener(this);
		hintText = (TextView) findViewById(R.id.hint_tv_alipay);
		webView = (WebView) findViewById(R.id.webView_alipay);
		configureWebView(webView);
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_imb_title:
				this.finishWithAnim();
				break;
			case R.id.refresh_btn_alipay:
				// Cleared first so the reloaded page is judged only by its own errors.
				loadFailed = false;
				webView.reload();
				break;
			case R.id.finish_btn_alipay:
				submitPayResult(outTradeNo, "", "1");
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press while the page shows normally returns true and keeps the screen open; once
		// the error view is showing, or for any other key, the default handling runs.
		return (keyCode != KeyEvent.KEYCODE_BACK || errorShown) ? super.onKeyDown(keyCode, event) : true;
	}

}
