/*
 * Shows a mall order passed in as JSON, collects the buyer's name, phone, address and remark, and
 * submits the order after a confirmation dialog. initData parses the "orderinfo" extra into
 * orderJson and fills the form, taking saved contact details from dataHelper. The submit button
 * validates the form and opens confirmDialog, whose confirm listener (AddressSubmitClickListener)
 * copies the form into orderJson and sends the request. A 604 reply then turns orderJson and the
 * form into an OrderInfo for OrderInfoActivity. orderJson is therefore shared, mutable state that
 * the listener must fill before the reply is read.
 */
package krt.wid.tour_gz.activity.pay;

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

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.OrderInfoActivity;
import krt.wid.tour_gz.activity.main.ShopActivity;
import krt.wid.tour_gz.bean.OrderInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleText;
	private ScrollView addressScroll;
	private TextView orderDetailText;
	/**
	 * Package-private so AddressSubmitClickListener can read the form when the dialog is
	 * confirmed.
	 */
	EditText countyEdit, addressEdit, nameEdit, phoneEdit, remarkEdit;
	private EditText moneyEdit, freightEdit;
	private Button submitButton;

	MessageDialog confirmDialog;
	/**
	 * Parsed once in initData; it later receives the contact fields written by the confirm
	 * listener.
	 */
	JSONObject orderJson;

	/**
	 * Built when the activity is constructed and attached to confirmDialog in initView.
	 */
	private View.OnClickListener dialogConfirmListener = new AddressSubmitClickListener(
			this);

	/**
	 * Checks name, then phone, then detailed address; the first blank one shows its toast and ends
	 * the check, while county and remark may stay empty.
	 */
	private boolean validateInput() {
		if (isEmptyText(nameEdit.getText().toString())) {
			this.showToast("请填写收货人姓名");
			return false;
		}

		if (isEmptyText(phoneEdit.getText().toString())) {
			this.showToast("请填写联系电话");
			return false;
		}

		if (isEmptyText(addressEdit.getText().toString())) {
			this.showToast("请填写详细收货地址");
			return false;
		}
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_address;
	}

	@Override
	public void initData(Context context, Bundle bundle) {
		orderJson = JSONObject.fromObject(getIntent().getStringExtra(
				"orderinfo"));
		// Each entry yields one line "name xmpNum"; entries {A, 2} and {B, 1} give "A x2\r\nB x1",
		// with no trailing line break.
		JSONArray jsonArray = orderJson.getJSONArray("data");
		StringBuffer orderDetail = new StringBuffer();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			orderDetail.append(json.getString("name")).append(" x")
					.append(json.getString("mpNum"));
			if (i != jsonArray.size() - 1) {
				orderDetail.append("\r\n");
			}
		}
		orderDetailText.setText(orderDetail.toString());
		countyEdit.setText(orderJson.getString("county"));
		moneyEdit.setText("¥" + orderJson.getString("money"));
		freightEdit.setText("¥" + orderJson.getString("yf"));
		// Contact fields start from the values saved by the last confirmed submit.
		addressEdit.setText(dataHelper.getSavedAddress());
		nameEdit.setText(dataHelper.getSavedName());
		phoneEdit.setText(dataHelper.getSavedPhone());
	}

	@Override
	public void handleResponse(Message msg) {
		JSONObject content;
		Intent intent;
		OrderInfo order;
		Bundle bundle;
		// The reply body arrives as a JSON string under the "para" key of the message data.
		JSONObject json = JSONObject.fromObject(msg.getData().getString("para"));
		switch (msg.what) {
		case 604:
			content = json;
			String result = content.getString("result");
			// "00" opens the order page, "03" reports too many unpaid orders, and any other result
			// reports a failed submit.
			if (result.equals("00")) {
				intent = new Intent(this.getActivity(), OrderInfoActivity.class);
				app.finishActivity(ShopActivity.class);
				order = new OrderInfo();
				order.setOrder_code(content.getString("data"));
				order.setOrder_name(orderJson.getString("order_name"));
				order.setOrder_type("商城");
				order.setMoney(orderJson.getString("money"));
				// State "1" and the order type set above are the same for every order placed from
				// this screen.
				order.setState("1");
				order.setOrderDetail(orderDetailText.getText().toString());
				order.setOrder_user(nameEdit.getText().toString());
				order.setOrder_yf(orderJson.getString("yf"));
				order.setOrder_phone(phoneEdit.getText().toString());
				// Read from orderJson rather than the form: it is the county plus detail address
				// stored there by the confirm listener.
				order.setOrder_address(orderJson.getString("order_address"));
				bundle = new Bundle();
				bundle.putParcelable("order", order);
				intent.putExtras(bundle);
				startActivityWithAnim(intent);
			} else if (result.equals("03")) {
				this.showToast("您有过多订单未支付，无法下单");
			} else {
				this.showToast("订单提交失败，请重试");
			}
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
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("订单详情");
		addressScroll = (ScrollView) findViewById(R.id.sv_address);
		addressScroll.setOnTouchListener(new AddressScrollTouchListener(this));
		orderDetailText = (TextView) findViewById(R.id.info_tv_address);
		countyEdit = (EditText) findViewById(R.id.address1_et_address);
		addressEdit = (EditText) findViewById(R.id.address2_et_address);
		nameEdit = (EditText) findViewById(R.id.name_et_address);
		phoneEdit = (EditText) findViewById(R.id.phone_et_address);
		moneyEdit = (EditText) findViewById(R.id.zj_et_address);
		freightEdit = (EditText) findViewById(R.id.yf_et_address);
		remarkEdit = (EditText) findViewById(R.id.remark_et_address);
		submitButton = (Button) findViewById(R.id.submit_btn_address);
		submitButton.setOnClickListener(this);

		confirmDialog = new MessageDialog(this.getActivity());
		confirmDialog.setConfirmText("确认");
		confirmDialog.setConfirmListener(dialogConfirmListener);
		confirmDialog.setCancelText("取消");
	}

	@Override
	public void onClick(View v) {
		// Clicks that ClickThrottle flags as too fast are ignored entirely.
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_imb_title:
				this.finishWithAnim();
				break;
			case R.id.submit_btn_address:
				if (validateInput()) {
					// The dialog repeats the item lines, the total and the freight, which already
					// carry the ¥ prefix added in initData.
					confirmDialog.setContentText(orderDetailText.getText() + "\r\n总价："
							+ moneyEdit.getText() + "\r\n邮费："
							+ freightEdit.getText() + "\r\n确认提交订单？");
					confirmDialog.show();
				}
				break;

			default:
				break;
			}
		}
	}
}
