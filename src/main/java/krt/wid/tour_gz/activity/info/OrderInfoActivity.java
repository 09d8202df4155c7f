/*
 * Displays one order received as the "order" parcelable extra, and starts payment from the submit
 * button. The order type and numeric state decide which sections are shown and what the submit
 * button does. initData writes into views bound in initView, so initView must have run first.
 * Payment is a round trip: startOnlinePay sends a request, and handleResponse takes reply 606,
 * then either opens AliPayActivity with the returned URL or passes the returned fields to the
 * WeChat SDK. Reply 605 on success opens GOrderListActivity.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.list.GOrderListActivity;
import krt.wid.tour_gz.activity.pay.AliPayActivity;
import krt.wid.tour_gz.bean.OrderInfo;
import krt.wid.tour_gz.socket.RequestBuilder;

import lx.lib.zxinglib.QrCodeUtil;

import net.sf.json.JSONObject;

/**
 * 订单详情
 * @ClassName: OrderInfoActivity
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	
	private LinearLayout unpaidLayout;
	private TextView nameView;
	private TextView serialView;
	private TextView detailView;
	private TextView priceView;
	private Button submitButton;
	
	private LinearLayout redeemLayout;
	private TextView redeemCodeView;
	private TextView verifyCodeView;
	private ImageView qrImage;
	
	private LinearLayout goodsPayLayout;
	private TextView receiverNameView;
	private TextView receiverPhoneView;
	private TextView receiverAddressView;
	private TextView goodsPriceView;
	private TextView freightView;
	private TextView totalPriceView;
	
	private LinearLayout expressLayout;
	private TextView expressView;
	
	/**
	 * Its checked id is read twice: when the payment request is built, and again when reply 606 is
	 * routed to either the Alipay page or the WeChat SDK.
	 */
	private RadioGroup payModeGroup;
	
	/**
	 * 订单信息
	 */
	OrderInfo order;
	
	/**
	 * 订单编号
	 */
	private String orderCode;

	/**
	 * 支付金额
	 */
	private String money;
	
	/**
	 * 确认收货对话框
	 */
	MessageDialog confirmDialog;
	
	/**
	 * 微信API对象
	 */
	private IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_order_info;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		order = getIntent().getParcelableExtra("order");
		
		nameView.setText(order.getOrder_name());
		orderCode = order.getOrder_code();
		serialView.setText(orderCode);
		detailView.setText(order.getOrderDetail());
		money = order.getMoney();
		priceView.setText("¥" + money);
		
		if(order.getOrder_type().equals("商城")) {
			goodsPayLayout.setVisibility(View.VISIBLE);
			// Mall orders charge goods plus the order_yf value, summed with BigDecimal so decimal
			// digits stay exact. For example, money "12.50" and order_yf "8" give "20.50", which
			// then feeds the total views and the payment request. Both strings must parse as
			// decimal numbers.
			money = new BigDecimal(money).add(new BigDecimal(order.getOrder_yf())).toString();
			receiverNameView.setText("收货人：" + order.getOrder_user());
			receiverPhoneView.setText(order.getOrder_phone());
			receiverAddressView.setText("收货地址：" + order.getOrder_address());
			goodsPriceView.setText("¥" + order.getMoney());
			freightView.setText("¥" + order.getOrder_yf());
			totalPriceView.setText("¥" + money);
			priceView.setText("¥" + money);
			
			// State 1 is unpaid and shows the pay controls; every other mall state shows the
			// courier details instead.
			int state = Integer.valueOf(order.getState());
			if(state == 1) {
				unpaidLayout.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.VISIBLE);
			}else {
				expressLayout.setVisibility(View.VISIBLE);
				expressView.setText("物流公司：" + order.getOrder_express_company() 
						+ "\r\n物流单号：" + order.getOrder_express_no());
				
				// State 6 relabels the same submit button, and onClick checks this same
				// type-and-state pair to open the receipt dialog instead of starting payment.
				if(state == 6) {
					submitButton.setText("确认收货");
					submitButton.setVisibility(View.VISIBLE);
				}
			}
			return;
		}

		// For non-mall orders, state 1 shows the pay controls and state 2 shows the redeem and
		// verify codes with a QR image. Any other state makes no section visible here.
		switch(Integer.valueOf(order.getState())) {
		case 1:
			unpaidLayout.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			redeemLayout.setVisibility(View.VISIBLE);
			verifyCodeView.setText("验证码：" + order.getYzm());
			redeemCodeView.setText("兑换码：" + order.getDhm());
			
			DisplayMetrics metric = new DisplayMetrics();   
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			// The QR side is 70% of the screen width, truncated to int; a 1080 px wide display
			// gives 756 px.
			int width = (int)(metric.widthPixels * 0.7);
			Bitmap bitmap = QrCodeUtil.createQrCode(order.getQRmsg(), width);
			qrImage.setImageBitmap(bitmap);
			break;
		}
	}

	/**
	 * 创建微信支付请求
	 * @Title: startWechatPay
	 * @return void
	 */
	private void startWechatPay(JSONObject jobj) {
		// Copies the server-prepared, already signed fields from the reply's data object into a
		// PayReq. The app is registered with the SDK before sendReq dispatches the request.
		PayReq request = new PayReq();
		request.appId = jobj.getString("appid");
		request.partnerId = jobj.getString("partnerid");
		request.prepayId = jobj.getString("prepayid");
		request.packageValue = jobj.getString("package");
		request.nonceStr = jobj.getString("noncestr");
		request.timeStamp = jobj.getString("timestamp");
		request.sign = jobj.getString("sign");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.sendReq(request);
	}
	
	/**
	 * 确认收货监听器
	 */
	private View.OnClickListener confirmListener = new OrderConfirmListener(this);
	
	/**
	 * 发送在线支付请求
	 * @Title: startOnlinePay
	 * @return void
	 */
	private void startOnlinePay() {
		try {
			// Pay mode is "0" when the first radio button is checked and "1" otherwise. money is
			// the total, including freight for mall orders.
			String msg = RequestBuilder.buildPaymentOrderRequest(order.getOrder_code(),order.getOrder_name(),money, payModeGroup.getCheckedRadioButtonId() == R.id.paymod0_ra_orderinfo ? "0" : "1");
			// The progress text is shown while waiting, with a 10000 ms timeout. A failure while
			// building the request is caught and reported as a toast.
			sendRequest(msg,"正在初始化在线支付",10000L);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("在线支付初始化失败,请重试");
		}
	}
	
	@Override
	public void handleResponse(Message msg) {
		// Both reply codes carry their JSON in the "para" string of the message bundle, so it is
		// parsed once before dispatch.
		JSONObject jobj = JSONObject.fromObject(msg.getData().getString("para"));
		switch(msg.what) {
		case 606:
			String result = jobj.getString("result");
			// "01" means payment can start and "00" means the order is already paid. Any other
			// result is reported as an initialisation failure.
			if(result.equals("01")) {
				if(payModeGroup.getCheckedRadioButtonId() == R.id.paymod0_ra_orderinfo) {
					Intent it = new Intent(OrderInfoActivity.this, AliPayActivity.class);
					it.putExtra("payurl", jobj.getJSONObject("data").getString("url"));
					it.putExtra("outTradeNo", order.getOrder_code());
					startActivityWithAnim(it);
				}else {
					startWechatPay(jobj.getJSONObject("data"));
				}
			}else if(result.equals("00")) {
				showToast("该订单已支付");
			}else {
				showToast("在线支付初始化失败，请重试");
			}
			break;
		// A successful reply 605 ("00") opens the goods order list in mode 2 as a new task.
		case 605:
			if(jobj.getString("result").equals("00")) {
				Intent it = new Intent(getActivity(), GOrderListActivity.class);
				it.putExtra("mode", 2);
				startActivityNewTask(it);
			}else {
				showToast("提交失败，请重试");
			}
			break;
		}
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		// Error 41 only dismisses the progress dialog; 42 also tells the user that WeChat payment
		// failed to initialise.
		case 41:
			progressDialog.dismiss();
			break;
		case 42:
			progressDialog.dismiss();
			showToast("微信支付初始化失败，请重试");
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
		qrImage.setImageBitmap(null);
	}

	@Override
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("订单详情");
		
		unpaidLayout = (LinearLayout) findViewById(R.id.dfk_ll_orderinfo);
		nameView = (TextView) findViewById(R.id.title_tv_orderinfo);
		serialView = (TextView) findViewById(R.id.serial_tv_orderinfo);
		detailView = (TextView) findViewById(R.id.orderinfo_tv_orderinfo);
		priceView = (TextView) findViewById(R.id.zj_tv_orderinfo);
		submitButton = (Button) findViewById(R.id.submit_btn_orderinfo);
		submitButton.setOnClickListener(this);
		
		redeemLayout = (LinearLayout) findViewById(R.id.dxf_ll_orderinfo);
		redeemCodeView = (TextView) findViewById(R.id.dhm_tv_orderinfo);
		verifyCodeView = (TextView) findViewById(R.id.yzm_tv_orderinfo);
		qrImage = (ImageView) findViewById(R.id.qr_img_orderinfo);
	
		goodsPayLayout = (LinearLayout) findViewById(R.id.goodspay_ll_orderinfo);
		receiverNameView = (TextView) findViewById(R.id.sjname_tv_orderinfo);
		receiverAddressView = (TextView) findViewById(R.id.sjaddress_tv_orderinfo);
		receiverPhoneView = (TextView) findViewById(R.id.sjphone_tv_orderinfo);
		goodsPriceView = (TextView) findViewById(R.id.goodszj_tv_orderinfo);
		freightView = (TextView) findViewById(R.id.goodsyf_tv_orderinfo);
		totalPriceView = (TextView) findViewById(R.id.goodshj_tv_orderinfo);
		
		expressLayout = (LinearLayout) findViewById(R.id.express_ll_orderinfo);
		expressView = (TextView) findViewById(R.id.express_tv_orderinfo);
		

		payModeGroup = (RadioGroup) findViewById(R.id.paymod_rg_orderinfo);
		
		// The receipt dialog is built once here and shown only from onClick; its confirm button
		// runs confirmListener.
		confirmDialog = new MessageDialog(getActivity());
		confirmDialog.setMessage("请确认您已收到货品");
		confirmDialog.setConfirmText("确认");
		confirmDialog.setConfirmListener(confirmListener);
		confirmDialog.setCancelText("取消");
	}

	@Override
	public void onClick(View v) {
		// Returns early when ClickThrottle.isFastClick reports true, so such a tap neither pays
		// nor opens the dialog.
		if(ClickThrottle.isFastClick()) {
			return;
		}
		switch(v.getId()) {
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		case R.id.submit_btn_orderinfo:
			if(order.getOrder_type().equals("商城") && Integer.valueOf(order.getState()) == 6) {
				confirmDialog.show();
			}else {
				startOnlinePay();
			}
			break;
		}
	}
	
}
