/*
 * One page serves registration, password reset and feedback, chosen by the "mode" extra. initData
 * changes the title, hints and visible fields to match. Register and reset need phone, SMS code
 * and two equal passwords. Feedback needs only content and the logged-in user id. Asking for a
 * code disables the code button and starts a 60-second countdown on countdownHandler.
 * onErrorMessage shows the seconds for what 1 and stops it for what 2. handleResponse checks the
 * server replies by what (405 code, 404 register, 408 reset, 407 feedback). A successful
 * registration logs the user in.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
 * 注册（mode 1）、找回密码（mode 2）、意见反馈（mode 3）页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The values 1 and 2 are what LoginActivity puts as "mode" for its register and
	 * forgot-password links.
	 */
	public static final int MODE_REGISTER = 1, MODE_RESET = 2, MODE_FEEDBACK = 3;

	private ImageButton backButton;
	private TextView titleText;
	private ScrollView registerScroll;
	private LinearLayout accountLayout;// 账号相关输入项
	private EditText phoneEdit;// 手机号
	private EditText codeEdit;// 验证码
	private Button codeButton;// 获取验证码
	private EditText passwordEdit;// 密码
	private EditText password2Edit;// 确认密码
	private EditText contentEdit;// 反馈内容
	private Button submitButton;
	private int mode;

	/**
	 * 验证码倒计时（秒）
	 */
	int countdownSeconds;
	/**
	 * Created at field initialisation, so it posts to the thread that constructs the activity.
	 */
	Handler countdownHandler = new Handler();
	Runnable countdownRunnable = new CountdownRunnable(this);

	/**
	 * 获取短信验证码，并开始60秒倒计时
	 */
	private void requestSmsCode() {
		// Only emptiness is checked here. A server result "02" for what 405 is shown as a phone
		// format error.
		String phone = phoneEdit.getText().toString().trim();
		if (isEmptyText(phone)) {
			this.showToast("请输入手机号");
			return;
		}
		hideKeyboard();
		try {
			sendRequest(RequestBuilder.buildSmsCodeRequest(phone),
					"正在获取验证码", 10000);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.showToast("验证码获取失败，请重试");
			return;
		}
		// The button is disabled only after the request was sent without error. handleResponse
		// uses that disabled state to tell whether a countdown is running.
		codeButton.setEnabled(false);
		countdownSeconds = 60;
		codeButton.setText(countdownSeconds + "秒");
		// The first tick is posted 1000 ms after the request.
		countdownHandler.postDelayed(countdownRunnable, 1000);
	}

	/**
	 * 停止倒计时，恢复获取验证码按钮
	 */
	private void stopCountdown() {
		// Removing the pending runnable stops further ticks before the button is restored.
		countdownHandler.removeCallbacks(countdownRunnable);
		codeButton.setEnabled(true);
		codeButton.setText("获取验证码");
	}

	private boolean validateInput() {
		// Feedback mode skips the account fields, which initData hides in that mode.
		if (mode == MODE_FEEDBACK) {
			if (isEmptyText(contentEdit.getText().toString().trim())) {
				this.showToast("请输入反馈内容");
				return false;
			}
			return true;
		}
		if (isEmptyText(phoneEdit.getText().toString().trim())) {
			this.showToast("请输入手机号");
			return false;
		}
		if (isEmptyText(codeEdit.getText().toString().trim())) {
			this.showToast("请输入验证码");
			return false;
		}
		if (isEmptyText(passwordEdit.getText().toString())) {
			this.showToast("请输入密码");
			return false;
		}
		// The two passwords are compared untrimmed, so "abc" and "abc " do not match.
		if (!passwordEdit.getText().toString()
				.equals(password2Edit.getText().toString())) {
			this.showToast("两次输入的密码不一致");
			return false;
		}
		return true;
	}

	private void submit() {
		if (validateInput()) {
			hideKeyboard();
			String phone = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			String code = codeEdit.getText().toString().trim();
			try {
				switch (mode) {
				case MODE_REGISTER:
					sendRequest(RequestBuilder.buildRegisterRequest(phone,
							password, code), "正在注册，请稍等", 10000);
					break;
				case MODE_RESET:
					sendRequest(RequestBuilder.buildResetPasswordRequest(phone,
							password, code), "正在提交，请稍等", 10000);
					break;
				case MODE_FEEDBACK:
					// Feedback sends the id of app's current user, so a user must be logged in for
					// this mode.
					sendRequest(RequestBuilder.buildFeedbackRequest(app
							.getUserInfo().getId(), contentEdit.getText()
							.toString().trim()), "正在提交，请稍等", 10000);
					break;
				default:
					break;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.showToast("提交失败，请重试");
			}
		}
	}

	/**
	 * 注册成功后登录，同登录页面：返回设置的页面，未设置时进入个人中心
	 */
	private void login(JSONObject data) {
		// Mirrors LoginActivity's success path: store the user, save the login state, finish the
		// login page below this one, then either clear the target or open MyPagerActivity.
		app.setUserInfo(new UserInfo(data.getJSONObject("user"), data
				.optJSONObject("account")));
		dataHelper.saveLoginState(true);
		// 登录页在本页之下
		app.finishActivity(LoginActivity.class);
		if (app.getTargetClass() != null) {
			app.setTargetClass(null);
		} else {
			startActivityWithAnim(new Intent(this, MyPagerActivity.class));
		}
		// The page finishes in both branches. With a target set, that reveals the target page.
		finishWithAnim();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		registerScroll = (ScrollView) findViewById(R.id.sv_register);
		registerScroll.setOnTouchListener(new RegisterTouchListener(this));
		accountLayout = (LinearLayout) findViewById(R.id.account_ll_register);
		phoneEdit = (EditText) findViewById(R.id.phone_et_register);
		codeEdit = (EditText) findViewById(R.id.code_et_register);
		codeButton = (Button) findViewById(R.id.code_btn_register);
		codeButton.setOnClickListener(this);
		passwordEdit = (EditText) findViewById(R.id.password_et_register);
		password2Edit = (EditText) findViewById(R.id.password2_et_register);
		contentEdit = (EditText) findViewById(R.id.content_et_register);
		submitButton = (Button) findViewById(R.id.submit_btn_register);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// A missing extra means registration. Any other unknown value, say 5, gets the register
		// title and validation, but submit's switch sends nothing.
		mode = getIntent().getIntExtra("mode", MODE_REGISTER);
		switch (mode) {
		case MODE_RESET:
			titleText.setText("找回密码");
			passwordEdit.setHint("请输入新密码");
			password2Edit.setHint("请再次输入新密码");
			submitButton.setText("重置密码");
			break;
		case MODE_FEEDBACK:
			titleText.setText("意见反馈");
			accountLayout.setVisibility(View.GONE);
			contentEdit.setVisibility(View.VISIBLE);
			submitButton.setText("提交");
			break;
		default:
			titleText.setText("注册");
			submitButton.setText("注册");
			break;
		}
	}

	@Override
	public void handleResponse(Message msg) {
		// what 0 returns before any JSON parsing. A running countdown, seen as a disabled button,
		// is stopped so the user can retry.
		if (msg.what == 0) {
			// 无法连接网络
			if (!codeButton.isEnabled()) {
				stopCountdown();
			}
			return;
		}
		// Every nonzero what is parsed here, including codes the switch below ignores.
		JSONObject json = JSONObject.fromObject(msg.getData().getString("para"));
		String result = json.getString("result");
		switch (msg.what) {
		case 405:// 短信验证码
			if (result.equals("00")) {
				this.showToast("验证码已发送，请注意查收");
			} else {
				// A failed code request stops the countdown at once, so another code can be
				// requested without waiting 60 seconds.
				stopCountdown();
				if (result.equals("02")) {
					this.showToast("手机号格式不正确");
				} else {
					this.showToast("验证码获取失败，请重试");
				}
			}
			break;
		case 404:// 注册
			if (result.equals("00")) {
				this.showToast("注册成功");
				// Only registration logs in. A successful reset just finishes, and the message
				// asks the user to log in again.
				login(json.getJSONObject("data"));
			} else if (result.equals("05")) {
				this.showToast("验证码错误");
			} else if (result.equals("06")) {
				this.showToast("该手机号已注册");
			} else {
				this.showToast("注册失败，请重试");
			}
			break;
		case 408:// 找回密码
			if (result.equals("00")) {
				this.showToast("密码重置成功，请重新登录");
				finishWithAnim();
			} else if (result.equals("05")) {
				this.showToast("验证码错误");
			} else if (result.equals("02")) {
				this.showToast("该手机号未注册");
			} else {
				this.showToast("密码重置失败，请重试");
			}
			break;
		case 407:// 意见反馈
			if (result.equals("00")) {
				this.showToast("反馈提交成功，感谢您的支持");
				finishWithAnim();
			} else {
				this.showToast("反馈提交失败，请重试");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		case 1:// 倒计时
			codeButton.setText(countdownSeconds + "秒");
			break;
		case 2:// 倒计时结束
			stopCountdown();
			break;
		default:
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
		// Removes any pending tick, so the runnable does not run after the page is torn down.
		countdownHandler.removeCallbacks(countdownRunnable);
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_imb_title:
				this.finishWithAnim();
				break;
			case R.id.code_btn_register:
				requestSmsCode();
				break;
			case R.id.submit_btn_register:
				submit();
				break;
			default:
				break;
			}
		}
	}

}
