/*
 * Edits the logged-in user's profile. initData fills the fields from app's UserInfo. saveInfo
 * collects only the trimmed values that differ from the stored ones, keeps them in changedInfo and
 * sends them with the user id. When handleResponse sees what 406 with result "00", applyChanges
 * copies exactly those keys back into userInfo and hands it to app. The page then returns
 * RESULT_OK and finishes. changedInfo links a request to its reply, so saveInfo must run before a
 * 406 reply is handled.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.UserInfo;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONObject;

/**
 * 个人资料页面（由个人中心以请求码1启动，保存成功后返回RESULT_OK）
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleText;
	private TextView usernameText;// 账号（不可修改）
	private EditText nicknameEdit, nameEdit, sexEdit, ageEdit, emailEdit,
			cardIdEdit, signatureEdit;
	private Button saveButton;
	/**
	 * Read from app in initData. Both the comparison in saveInfo and the update in applyChanges
	 * use this object.
	 */
	private UserInfo userInfo;
	/**
	 * 已提交、待服务器确认的修改项
	 */
	private JSONObject changedInfo;

	/**
	 * A null stored value counts as "", so an empty field over a null value is not reported as a
	 * change.
	 */
	private static String orEmpty(String text) {
		return text == null ? "" : text;
	}

	/**
	 * 与原值不同的输入项放入修改项
	 */
	private void putIfChanged(JSONObject info, String key, EditText edit,
			String oldValue) {
		// Compares trimmed input with the stored value. Stored "Tom" and typed " Tom " gives
		// "Tom", so there is no change. Stored " Tom" and typed " Tom" gives "Tom" against " Tom",
		// so "Tom" is put.
		String value = edit.getText().toString().trim();
		if (!value.equals(orEmpty(oldValue))) {
			info.put(key, value);
		}
	}

	private void saveInfo() {
		hideKeyboard();
		JSONObject info = new JSONObject();
		putIfChanged(info, "nickname", nicknameEdit, userInfo.getNickName());
		putIfChanged(info, "namee", nameEdit, userInfo.getName());
		putIfChanged(info, "sex", sexEdit, userInfo.getSex());
		putIfChanged(info, "age", ageEdit, userInfo.getAge());
		putIfChanged(info, "email", emailEdit, userInfo.getEmail());
		putIfChanged(info, "cardId", cardIdEdit, userInfo.getCardID());
		putIfChanged(info, "signature", signatureEdit, userInfo.getSignature());
		// With nothing changed, no request is sent and changedInfo keeps its previous value.
		if (info.isEmpty()) {
			this.showToast("资料未修改");
			return;
		}
		// Assigned before sending, so the reply handler knows which fields to apply.
		changedInfo = info;
		try {
			sendRequest(RequestBuilder.buildModifyInfoRequest(userInfo.getId(),
					info), "正在保存，请稍等", 10000);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.showToast("资料保存失败，请重试");
		}
	}

	/**
	 * 把修改项写回当前用户信息并保存
	 */
	private void applyChanges() {
		// The keys here must match the ones written in saveInfo, "namee" included, or a saved
		// field would not be applied.
		if (changedInfo.has("nickname"))
			userInfo.setNickName(changedInfo.getString("nickname"));
		if (changedInfo.has("namee"))
			userInfo.setName(changedInfo.getString("namee"));
		if (changedInfo.has("sex"))
			userInfo.setSex(changedInfo.getString("sex"));
		if (changedInfo.has("age"))
			userInfo.setAge(changedInfo.getString("age"));
		if (changedInfo.has("email"))
			userInfo.setEmail(changedInfo.getString("email"));
		if (changedInfo.has("cardId"))
			userInfo.setCardID(changedInfo.getString("cardId"));
		if (changedInfo.has("signature"))
			userInfo.setSignature(changedInfo.getString("signature"));
		app.setUserInfo(userInfo);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_info;
	}

	@Override
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("个人资料");
		usernameText = (TextView) findViewById(R.id.username_tv_myinfo);
		nicknameEdit = (EditText) findViewById(R.id.nickname_et_myinfo);
		nameEdit = (EditText) findViewById(R.id.name_et_myinfo);
		sexEdit = (EditText) findViewById(R.id.sex_et_myinfo);
		ageEdit = (EditText) findViewById(R.id.age_et_myinfo);
		emailEdit = (EditText) findViewById(R.id.email_et_myinfo);
		cardIdEdit = (EditText) findViewById(R.id.cardid_et_myinfo);
		signatureEdit = (EditText) findViewById(R.id.signature_et_myinfo);
		signatureEdit.setOnEditorActionListener(new MyInfoEditorListener(this));
		saveButton = (Button) findViewById(R.id.save_btn_myinfo);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// Expects app to hold a user. The result is used at once without a null check.
		userInfo = app.getUserInfo();
		usernameText.setText(userInfo.getUserName());
		nicknameEdit.setText(userInfo.getNickName());
		nameEdit.setText(userInfo.getName());
		sexEdit.setText(userInfo.getSex());
		ageEdit.setText(userInfo.getAge());
		emailEdit.setText(userInfo.getEmail());
		cardIdEdit.setText(userInfo.getCardID());
		signatureEdit.setText(userInfo.getSignature());
	}

	@Override
	public void handleResponse(Message msg) {
		switch (msg.what) {
		case 406:
			JSONObject json = JSONObject.fromObject(msg.getData().getString(
					"para"));
			// Any result other than "00" leaves userInfo untouched and keeps the edited fields, so
			// the user can press save again.
			if (json.getString("result").equals("00")) {
				applyChanges();
				this.showToast("资料保存成功");
				setResult(RESULT_OK);
				finishWithAnim();
			} else {
				this.showToast("资料保存失败，请重试");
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
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_imb_title:
				this.finishWithAnim();
				break;
			case R.id.save_btn_myinfo:
				saveInfo();
				break;
			default:
				break;
			}
		}
	}

}
