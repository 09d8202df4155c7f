/*
 * Hosts a web page in a MyWeb view, reading its address, title, zoom flag, reload flag and shop
 * type from the launching intent, and lets the page call back into the app through a JavaScript
 * bridge named MyJS. initView reads the extras and sets up the web view. initData relies on those
 * fields: it adds or recovers the error fragment and loads the page at once unless the reload flag
 * is set. MyWeb's load callbacks switch between the web view, an error frame and a progress
 * dialog. The bridge starts a code scanner whose result goes back into the page, and passes order
 * or exam data on to address selection or the server.
 */
package krt.wid.tour_gz.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.pay.AddressActivity;
import krt.wid.tour_gz.activity.tool.LoginActivity;
import krt.wid.tour_gz.activity.tool.MCaptureActivity;
import krt.wid.tour_gz.bean.UserInfo;
import krt.wid.tour_gz.fragment.ErrorFragment;
import krt.wid.tour_gz.socket.RequestBuilder;

import lx.lib.mywidgetlib.MyWeb;

import net.sf.json.JSONObject;

public class ShopActivity extends BaseFragmentActivity implements  View.OnClickListener, ErrorFragment.ErrorCallback, MyWeb.PageStateListener {
	private ImageButton backButton;
	private TextView titleView;
	private MyWeb webView;
	/**
	 * When true, the page is loaded on each onPageStart instead of once in initData, a script is
	 * injected after every finished load, and onStop blanks the view.
	 */
	private boolean reloadOnResume;
	private String shopUrl;
	private int shopType;
	private FrameLayout errorFrame;
	private ErrorFragment errorFragment;

	@Override
	public int getLayoutId() {
		return R.layout.activity_shop;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		shopType=getIntent().getIntExtra("shop", 0);
		// On a fresh start the error fragment is added under tag "ef". After recreation the
		// fragment manager has already restored it, so it is found by that tag instead of being
		// added twice.
		if(savedInstanceState==null)
		{
			errorFragment=new ErrorFragment();
			fragmentManager.beginTransaction().add(R.id.error_frame,errorFragment,"ef").commit();
		}
		else
		{
			errorFragment=(ErrorFragment) fragmentManager.findFragmentByTag("ef");
		}
		if(!reloadOnResume) webView.loadUrl(shopUrl);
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
	public void onRetry() {
		webView.reload();
	}
	@Override
	public void onLoadError(int state) {
		this.logger.logDebug("StaChange:"+state);
		switch(state)
		{
		// State 2 is the error state: the page is hidden and the error frame shown.
		case 2:
			this.webView.setVisibility(View.GONE);
			errorFrame.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onLoadingState(int stage) {
		this.logger.logDebug("StaLoad:"+stage);
		switch (stage) {
		// Stage 0 is a new load; only when it follows an error (frame visible, as after onRetry)
		// are both views hidden and the loading dialog shown.
		case 0:
			if(this.errorFrame.getVisibility()==View.VISIBLE)
			{
				webView.setVisibility(View.GONE);
				this.errorFrame.setVisibility(View.GONE);
				this.progressDialog.setLoadingText("正在载入页面");
				progressDialog.show();			
			}
			break;
		// Stage 1 is a finished load: the dialog is dismissed if present and the page made
		// visible.
		case 1:
			if(progressDialog!=null)
			{
				progressDialog.dismiss();
			}
			webView.setVisibility(View.VISIBLE);
			if(this.reloadOnResume)
			{
				// The script centres .edit_area in a 320 by 486 px box (e.g. a 360 px wide page
				// gives a 20 px left margin), then removes the last two items of the last
				// .main-page list.
				webView.loadInCurrentView("javascript:try{var w = document.documentElement.clientWidth,h = document.documentElement.clientHeight;$('.edit_area').css({marginLeft: (w-320)/2+'px',marginTop: (h-486)/2+'px'})}catch(e){}$('.main-page:last li').last().remove();$('.main-page:last li').last().remove();");
			}
			break;
		}
	}
	@Override
	public void onPageStart() {
		if(reloadOnResume) webView.loadUrl(shopUrl);
	}
	@Override
	public void onAnimationFinished(int state) {
		
	}
	@Override
	public void onPageEnd() {

	}

	@Override
	public void onCustomViewState(int state) {

	}

	@Override
	public void initView(View view) {
		errorFrame=(FrameLayout)findViewById(R.id.error_frame);
		errorFrame.setVisibility(View.GONE);
		shopUrl= getIntent().getStringExtra("url");
		this.logger.logDebug(shopUrl);
		View bar=findViewById(R.id.title_shop);
		// An empty title hides the whole title bar, and the back button then gets no listener.
		if(getIntent().getStringExtra("title").equals(""))
		{
			bar.setVisibility(View.GONE);
		}
		else
		{
			backButton=(ImageButton)findViewById(R.id.back_imb_title);
			backButton.setOnClickListener(this);
			titleView=(TextView)findViewById(R.id.name_tv_title);
			titleView.setText(getIntent().getStringExtra("title"));
		}
		reloadOnResume=getIntent().getBooleanExtra("reload", false);
		webView=(MyWeb)findViewById(R.id.myWeb_shop);
		webView.setMAIL_URL(this.shopUrl);
		webView.setStateListener(this);
		// Page scripts reach the JsBridge methods under the name MyJS.
		webView.addJsInterface(new JsBridge(), "MyJS");
		webView.setZoom(this.getIntent().getBooleanExtra("zoom", false));
		webView.setStartInNew(false);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK)
		{
			switch(requestCode)
			{
			case 1:
				String returnUrl=data.getStringExtra("scan");
				// escape the scanned text so it stays inside the JS string literal
				if(returnUrl!=null)
				{
					// Backslashes are doubled first, so the ones added for quotes and line breaks
					// are not doubled again; e.g. it's becomes it\'s, which keeps the text inside
					// the single-quoted JS argument.
					returnUrl=returnUrl.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
				}
				this.webView.loadInCurrentView("javascript:lcp_ewmDrapTo('"+returnUrl+"')");
				break;
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.back_imb_title:
			this.finishWithAnim();
			break;
		default:break;
		}
	}

	private class JsBridge {
		@JavascriptInterface
		public void scan()
		{
			Intent i = new Intent(ShopActivity.this, MCaptureActivity.class);
			// Request code 1 is what onActivityResult matches to pass the scan result to
			// lcp_ewmDrapTo.
			startActivityForResultWithAnim(i, 1);
		}

		@JavascriptInterface
		public void showout()
		{

			finishWithAnim();
			
		}
		@JavascriptInterface
		public void dishesSubmit(String json)
		{
			Intent toPay=new Intent();
			// A guest is sent to login with ShopActivity recorded as the target class, and the
			// order data is not passed on.
			if(!app.isLoggedIn())
			{
				toPay.setClass(getActivity(),LoginActivity.class);
				app.setTargetClass(ShopActivity.class);
				startActivityWithAnim(toPay);
			}
			else
			{
				// The page's order JSON gets a userInfo object with the id, the name and the
				// username (stored as phone), then goes to AddressActivity as the orderinfo extra.
				JSONObject data = JSONObject.fromObject(json);
				UserInfo userInfo = app.getUserInfo();
				JSONObject userInfoJs = new JSONObject();
				userInfoJs.put("user_id", userInfo.getId());
				userInfoJs.put("name", userInfo.getName());
				userInfoJs.put("phone", userInfo.getUserName());		
				data.put("userInfo", userInfoJs);
				toPay.setClass(getActivity(),AddressActivity.class);
				toPay.putExtra("orderinfo",  data.toString());
				startActivityWithAnim(toPay);
			}
		}

		@JavascriptInterface
		public void examSubmit(String json)
		{
			logger.logDebug(json);
			try {
				// The exam JSON is sent as given, with the user's id and username, through the
				// retrying sender.
				sendRequestRetry(RequestBuilder.buildExamSubmitRequest(app.getUserInfo().getId(), app.getUserInfo().getUserName(), json));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Shop type 0 simply closes. Other types first leave full-screen video, close if the
			// error frame is up, and otherwise let the page handle back through lcp_baseBack,
			// closing if that call throws; the key is always consumed.
			if(this.shopType==0) this.finishWithAnim();
			else
			{
				if(webView.isShowVideo()) webView.hideCustomView();
				if(errorFrame.getVisibility()==View.VISIBLE)
				{
					this.finishWithAnim();
				}
				else
				{
					try
					{
						webView.loadInCurrentView("javascript:lcp_baseBack()");
					}catch(Exception e)
					{
						this.finishWithAnim();
					}
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Blanking the page on stop pairs with reloading it on the next onPageStart.
		if(this.reloadOnResume) webView.loadUrl("about:blank");
	}
}
