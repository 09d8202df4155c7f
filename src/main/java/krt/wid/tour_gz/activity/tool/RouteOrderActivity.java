/*
 * Lets a user book a tour departure. The intent supplies a JSON list of departures that fills a
 * wheel, and the chosen departure sets the date, group status, remaining seats and unit prices
 * shown. Plus and minus buttons change adult and child counts within the remaining seats and keep
 * a running BigDecimal total. Reserving checks the form and sends a logged-out user to
 * LoginActivity; otherwise it shows a confirm dialog whose positive button is handled by
 * RouteOrderSubmitListener. The reply to request 601 reaches handleResponse, which closes the page
 * with RESULT_OK or shows a toast.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.adpter.WeekWheelAdapter;
import krt.wid.tour_gz.bean.TqInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class RouteOrderActivity extends BaseActivity implements
		View.OnClickListener, OnWheelScrollListener {

	private ImageButton backButton;// 返回按钮
	private TextView titleText;// 标题

	private String tqId;// 团期ID

	String tqName;// 线路名称

	/**
	 * Caps adultCount + childCount in onClick; refreshTqInfo reloads it whenever the departure
	 * changes.
	 */
	private int maxSeats;// 最大可预定人数

	private WheelView tqWheel;// 团期滚轮

	private TextView tourDateText;// 团期日期
	private TextView flagText;// 成团标识
	private TextView remainText;// 余位
	private TextView totalText;// 总价
	private TextView price1Text;// 单价1
	private TextView price2Text;// 单价2
	private TextView num1Text;// 数量1
	private TextView num2Text;// 数量2

	private Button min1Button;// 减按钮1
	private Button min2Button;// 减按钮2
	private Button add1Button;// 加按钮1
	private Button add2Button;// 加按钮2
	private Button reserveButton;// 提交按钮
	/**
	 * Package-private, like several fields below, so classes in this package, such as the
	 * listeners handed this activity, can reach them.
	 */
	EditText nameEdit;// 联系人
	EditText phoneEdit;// 联系电话
	EditText idCardEdit;// 身份证
	EditText remarkEdit;// 备注

	private CheckBox noticeCheckBox;// 阅读预订须知
	private TextView noticeText;// 预订须知

	private ArrayList<TqInfo> tqInfos;// 团期列表
	TqInfo currentTq;// 当前团期

	int adultCount;// 成人数量
	int childCount;// 儿童数量
	/**
	 * Kept equal to price1 * adultCount + price2 * childCount: onClick moves it by one unit price
	 * per tap, and updateTotal recomputes it from scratch.
	 */
	BigDecimal totalPrice = new BigDecimal("0");

	private MessageDialog noticeDialog;
	MessageDialog confirmDialog;

	/**
	 * Runs when the confirm dialog's positive button is pressed; it is given this activity so it
	 * can read the form fields and counts.
	 */
	private View.OnClickListener clickListener = new RouteOrderSubmitListener(this);

	@Override
	public int getLayoutId() {
		return R.layout.activity_route_order;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// 获取传输数据
		tqId = getIntent().getStringExtra("id");
		tqName = getIntent().getStringExtra("name");
		// The "data" extra must hold a JSON array string with at least one departure, because
		// bindTqList reads element 0.
		JSONArray array = JSONArray.fromObject(getIntent().getStringExtra("data"));
		bindTqList(array);

		// This text is shown when the notice label is tapped.
		noticeDialog.setMessage(getIntent().getStringExtra("notice"));

	}

	@Override
	public void handleResponse(Message msg) {
		// Every reply is parsed as a JSON object from the "para" string before the request code is
		// checked.
		JSONObject obj = JSONObject.fromObject(msg.getData().getString("para"));
		switch (msg.what) {
		case 601:// 预定
			String result = obj.getString("result");
			// "00" hands RESULT_OK to the caller and closes the page; "03" and "04" get their own
			// toasts, and any other code gets a generic failure toast.
			if (result.equals("00")) {
				setResult(RESULT_OK);
				finishWithAnim();
			} else if (result.equals("03")) {
				showToast("剩余票数不足，订单提交失败");
			} else if (result.equals("04")) {
				showToast("您有过多订单未支付，无法下单");
			} else {
				showToast("订单提交失败，请重试");
			}
			break;

		default:
			break;
		}
	}

	// 根据获取的数据，绑定团期列表数据
	private void bindTqList(JSONArray array) {
		tqInfos = new ArrayList<TqInfo>();
		for (int i = 0; i < array.size(); i++) {
			tqInfos.add(new TqInfo(array.getJSONObject(i)));
		}
		WeekWheelAdapter adapter = new WeekWheelAdapter(getActivity(), tqInfos);
		tqWheel.setViewAdapter(adapter);
		// Starts on the first departure, matching the wheel's first item; an empty array makes
		// get(0) throw.
		currentTq = tqInfos.get(0);
		refreshTqInfo();
	}

	// 根据当前团期信息刷新界面
	private void refreshTqInfo() {
		// Also reloads maxSeats from the departure's sl string below, which Integer.valueOf
		// requires to be an integer.
		tourDateText.setText(currentTq.getFtdate());
		// Flag "1" shows remaining seats; any other value shows how many bookings the group needs
		// before it forms.
		if (currentTq.getFlag().equals("1")) {// 团期已成团
			flagText.setText("已成团");
			remainText.setText("剩余" + currentTq.getSl() + "位");
		} else {// 团期未成团
			flagText.setText("未成团");
			remainText.setText("满" + currentTq.getCtNum() + "位即可成团");
		}

		// 人数
		maxSeats = Integer.valueOf(currentTq.getSl());

		// 单价
		price1Text.setText("¥" + currentTq.getPrice1() + "/人");
		price2Text.setText("¥" + currentTq.getPrice2() + "/人");

		// Counts carry over between departures, so the total is recomputed with the new prices
		// instead of keeping the increments made at the old ones.
		updateTotal();
	}

	/**
	 * Built from string prices so decimals stay exact, e.g. price1 "99.5" with 2 adults plus
	 * price2 "50" with 1 child gives 199.0 + 50 = 249.0.
	 */
	private void updateTotal() {
		// 总价
		totalPrice = (new BigDecimal(currentTq.getPrice1()))
				.multiply(new BigDecimal(adultCount))
				.add(new BigDecimal(currentTq.getPrice2())
						.multiply(new BigDecimal(childCount)));
		totalText.setText("¥" + totalPrice.toString());

	}

	// 验证提交的表单
	private boolean validateForm() {
		// An empty order fails silently; otherwise the checks run in this order, stop at the first
		// failure and focus the empty field.
		if ((adultCount + childCount) == 0) {
			return false;
		} else if (!noticeCheckBox.isChecked()) {
			showToast("请在提交前确认您已阅读预定须知");
			return false;
		} else if (isEmptyText(nameEdit.getText().toString())) {
			nameEdit.requestFocus();
			showToast("请填写联系人");
			return false;
		} else if (isEmptyText(phoneEdit.getText().toString())) {
			phoneEdit.requestFocus();
			showToast("请填写联系人手机号");
			return false;
		} else if (isEmptyText(idCardEdit.getText().toString())) {
			idCardEdit.requestFocus();
			showToast("请填写身份证号");
			return false;
		} else {
			return true;
		}

	}

	private void submitOrder() {
		if (validateForm()) {

			if (!app.isLoggedIn()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				// Records this class as the target on app before opening login; clearViews sets it
				// back to null.
				app.setTargetClass(RouteOrderActivity.class);
				startActivityWithAnim(intent);
			} else {
				// The confirmation lists date, adult and child counts and total, separated by \r\n
				// line breaks.
				confirmDialog.setMessage("团期：" + currentTq.getFtdate()
						+ "\r\n成人" + adultCount + "人" + "\r\n儿童" + childCount
						+ "人" + "\r\n总价：" + totalPrice.toString()
						+ "\r\n确认提交订单？");
				confirmDialog.show();
			}
		}

	}

	@Override
	public void initView(View root) {

		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("预定信息");
		tourDateText = (TextView) findViewById(R.id.tq_tv_routeorder);
		flagText = (TextView) findViewById(R.id.flag_tv_routeorder);
		remainText = (TextView) findViewById(R.id.sl_tv_routeorder);
		tqWheel = (WheelView) findViewById(R.id.tq_wheel_routeorder);
		// The wheel shows three departures at once, with the selected one in the middle.
		tqWheel.setVisibleItems(3);
		tqWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		tqWheel.setWheelForeground(R.drawable.wheel_val_holo);
		// Shadow colours go from opaque white to fully transparent white.
		tqWheel.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
		tqWheel.addScrollingListener(this);
		totalText = (TextView) findViewById(R.id.zj_tv_routeorder);
		price1Text = (TextView) findViewById(R.id.price1_tv_routeorder);
		price2Text = (TextView) findViewById(R.id.price2_tv_routeorder);
		num1Text = (TextView) findViewById(R.id.num1_tv_routeorder);
		num2Text = (TextView) findViewById(R.id.num2_tv_routeorder);
		min1Button = (Button) findViewById(R.id.min1_btn_routeorder);
		min1Button.setOnClickListener(this);
		min2Button = (Button) findViewById(R.id.min2_btn_routeorder);
		min2Button.setOnClickListener(this);
		add1Button = (Button) findViewById(R.id.add1_btn_routeorder);
		add1Button.setOnClickListener(this);
		add2Button = (Button) findViewById(R.id.add2_btn_routeorder);
		add2Button.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.name_et_routeorder);
		phoneEdit = (EditText) findViewById(R.id.phone_et_routeorder);
		idCardEdit = (EditText) findViewById(R.id.idcard_et_routeorder);
		remarkEdit = (EditText) findViewById(R.id.bz_et_routeorder);
		remarkEdit.setOnEditorActionListener(new RouteOrderEditorListener(this));
		noticeCheckBox = (CheckBox) findViewById(R.id.notice_cb_routeorder);
		noticeText = (TextView) findViewById(R.id.notice_tv_routeorder);
		noticeText.setOnClickListener(this);
		reserveButton = (Button) findViewById(R.id.reserve_btn_routeorder);
		reserveButton.setOnClickListener(this);

		// Both dialogs are built here, so initData and onClick depend on initView having run
		// first.
		noticeDialog = new MessageDialog(getActivity());
		confirmDialog = new MessageDialog(getActivity());
		// Only the confirm button gets a listener; cancel just closes the dialog.
		confirmDialog.setPositiveText("确认");
		confirmDialog.setPositiveListener(clickListener);
		confirmDialog.setNegativeText("取消");
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickThrottle reports as too fast are dropped, which keeps a double tap from
		// changing a count twice.
		if (ClickThrottle.isFastClick())
			return;
		switch (v.getId()) {
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		case R.id.notice_tv_routeorder:
			noticeDialog.show();
			break;
		case R.id.min1_btn_routeorder:
			// Minus never goes below zero; plus is refused once adults plus children reach
			// maxSeats, e.g. with maxSeats 3 and counts 2 and 1, another tap only shows the full
			// toast.
			if (adultCount > 0) {
				adultCount--;
				// Subtracting one unit price keeps totalPrice in step without a full recompute.
				totalPrice = totalPrice.subtract(new BigDecimal(currentTq
						.getPrice1()));
				totalText.setText("¥" + totalPrice.toString());
				num1Text.setText("" + adultCount);
			}
			break;
		case R.id.add1_btn_routeorder:
			if (adultCount + childCount < maxSeats) {
				adultCount++;
				totalPrice = totalPrice.add(new BigDecimal(currentTq
						.getPrice1()));
				totalText.setText("¥" + totalPrice.toString());
				num1Text.setText("" + adultCount);
			} else {
				showToast("人数已满");
			}
			break;
		case R.id.min2_btn_routeorder:
			if (childCount > 0) {
				childCount--;
				totalPrice = totalPrice.subtract(new BigDecimal(currentTq
						.getPrice2()));
				totalText.setText("¥" + totalPrice.toString());
				num2Text.setText("" + childCount);
			}
			break;
		case R.id.add2_btn_routeorder:
			if (adultCount + childCount < maxSeats) {
				childCount++;
				totalPrice = totalPrice.add(new BigDecimal(currentTq
						.getPrice2()));
				totalText.setText("¥" + totalPrice.toString());
				num2Text.setText("" + childCount);
			} else {
				showToast("人数已满");
			}
			break;
		case R.id.reserve_btn_routeorder:
			submitOrder();
			break;
		}
	}

	@Override
	public void onNotifyMessage(Message msg) {
	}

	@Override
	public void onErrorMessage(Message msg) {
	}

	@Override
	public void ensureInitialized() {
	}

	@Override
	public void updateViews() {
	}

	@Override
	public void clearViews() {
		// Dropping the dialogs and clearing the login target ends what this page set up.
		noticeDialog = null;
		confirmDialog = null;
		app.setTargetClass(null);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Reads the wheel's settled index into tqInfos; this runs only when scrolling stops, not
		// on every step.
		currentTq = tqInfos.get(tqWheel.getCurrentItem());
		refreshTqInfo();
	}

}
