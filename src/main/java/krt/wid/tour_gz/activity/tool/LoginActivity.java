/*
 * Handles login by phone number and password. Both fields must be non-empty, then a login request
 * is sent through sendRequest. The reply comes back in handleResponse. On result "00" it stores
 * the user in app, saves the login state and leaves the page, either back to the target page or
 * into MyPagerActivity. The register and forgot-password links open RegisterActivity with mode 1
 * or 2, the MODE_REGISTER and MODE_RESET values there. Every click goes through ClickThrottle
 * first.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.main.MyPagerActivity;
import krt.wid.tour_gz.bean.UserInfo;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONObject;

/**
 * 登录页面（调用方先用app.setTargetClass设置登录后返回的页面）
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleText;
	private ScrollView loginScroll;
	private EditText usernameEdit;// 账号（手机号）
	private EditText passwordEdit;// 密码
	private Button loginButton;
	private TextView registerText;// 注册
	private TextView forgetText;// 忘记密码

	private boolean validateInput() {
		// The phone number is trimmed before the check, so surrounding spaces never count as
		// input.
		if (isEmptyText(usernameEdit.getText().toString().trim())) {
			this.showToast("请输入手机号");
			return false;
		}
		// The password is checked and later sent exactly as typed, without trim, so leading or
		// trailing spaces stay part of it.
		if (isEmptyText(passwordEdit.getText().toString())) {
			this.showToast("请输入密码");
			return false;
		}
		return true;
	}

	private void login() {
		if (validateInput()) {
			hideKeyboard();
			try {
				// Sends the trimmed phone, the raw password and the device IMEI from app, with a
				// progress text and 10000 as the last argument. The result is handled in
				// handleResponse.
				sendRequest(RequestBuilder.buildLoginRequest(usernameEdit
						.getText().toString().trim(), passwordEdit.getText()
						.toString(), app.getImei()), "正在登录，请稍等", 10000);
			} catch (UnsupportedEncodingException e) {
				// If the request cannot be built, nothing is sent and a toast asks the user to
				// retry.
				e.printStackTrace();
				this.showToast("登录失败，请重试");
			}
		}
	}

	/**
	 * 登录成功后返回设置的页面，未设置时进入个人中心
	 */
	private void onLoginSuccess() {
		// A non-null target means the caller set it before opening this page. It is cleared so a
		// later login does not reuse it.
		if (app.getTargetClass() != null) {
			// 目标页面在登录页之下
			app.setTargetClass(null);
			finishWithAnim();
		} else {
			// With no target, the personal center is opened and this page is finished, so Back
			// does not return to the login form.
			startActivityWithAnim(new Intent(this, MyPagerActivity.class));
			finish();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("登录");
		loginScroll = (ScrollView) findViewById(R.id.sv_login);
		loginScroll.setOnTouchListener(new LoginTouchListener(this));
		usernameEdit = (EditText) findViewById(R.id.username_et_login);
		passwordEdit = (EditText) findViewById(R.id.password_et_login);
		loginButton = (Button) findViewById(R.id.login_btn_login);
		loginButton.setOnClickListener(this);
		registerText = (TextView) findViewById(R.id.register_tv_login);
		registerText.setOnClickListener(this);
		forgetText = (TextView) findViewById(R.id.forget_tv_login);
		forgetText.setOnClickListener(this);
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {

	}

	@Override
	public void handleResponse(Message msg) {
		// Only what 402 is handled. Every other code, 0 included, is ignored here.
		switch (msg.what) {
		case 402:
			// The reply is a JSON string under the bundle key "para". Its "result" is compared as
			// text, so "00" matches but "0" does not.
			JSONObject json = JSONObject.fromObject(msg.getData().getString(
					"para"));
			String result = json.getString("result");
			if (result.equals("00")) {
				JSONObject data = json.getJSONObject("data");
				// "user" is read with getJSONObject, while "account" is read with optJSONObject
				// and so may be absent.
				app.setUserInfo(new UserInfo(data.getJSONObject("user"), data
						.optJSONObject("account")));
				// Persisting the login state comes before leaving the page.
				dataHelper.saveLoginState(true);
				this.showToast("登录成功");
				onLoginSuccess();
			} else if (result.equals("03")) {
				this.showToast("密码错误，请重新输入");
			} else if (result.equals("02")) {
				this.showToast("该账号不存在");
			} else {
				this.showToast("登录失败，请重试");
			}
			break;
		default:
			break;
		}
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
	public void onClick(View v) {
		// A click is acted on only when isFastClick returns false.
		if (!ClickThrottle.isFastClick()) {
			Intent intent;
			switch (v.getId()) {
			case R.id.back_imb_title:
				this.finishWithAnim();
				break;
			case R.id.login_btn_login:
				login();
				break;
			case R.id.register_tv_login:
				intent = new Intent(this, RegisterActivity.class);
				intent.putExtra("mode", 1);
				startActivityWithAnim(intent);
				break;
			case R.id.forget_tv_login:
				intent = new Intent(this, RegisterActivity.class);
				intent.putExtra("mode", 2);
				startActivityWithAnim(intent);
				break;
			default:
				break;
			}
		}
	}

}
