/*
 * Carries one order, built from a JSON object or rebuilt from an Android Parcel. JSON parsing
 * keeps the orderDetail array twice: as its raw JSON text in orderDetailA and as a readable
 * multi-line summary in orderDetail. Shipping fields come through AppUtils.optString, with an
 * empty order_yf turned into "0". writeToParcel and the Parcel constructor move nineteen strings
 * in one matching order, and getQRmsg packs dhm and yzm into a small JSON string.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import krt.wid.tour_gz.navigation.AppUtils;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class OrderInfo implements Parcelable {
	/**
	 * Android looks up this static field named CREATOR to rebuild OrderInfo objects from a Parcel.
	 */
	public static Parcelable.Creator<OrderInfo> CREATOR = new OrderInfoCreator();

	private String user_id;
	private String order_code; // 订单号
	private String money;

	private String phone; // 发起人手机号码
	private String name; // 订单名字

	private String yzm;
	private String dhm;
	private String addtime;
	private String state;

	private String orderDetailA;
	private String orderDetail;
	private String order_name;
	private String order_type;

	private String order_yf;
	private String order_user;
	private String order_phone;
	private String order_address;
	private String order_express_company;
	private String order_express_no;

	/**
	 * Leaves every field null; fill it through the setters.
	 */
	public OrderInfo() {
		super();
	}

	/**
	 * getString and getJSONArray throw JSONException when their key is missing, so user_id through
	 * order_type and the orderDetail array must be present; note the time comes from the key
	 * add_time.
	 */
	public OrderInfo(JSONObject jo) {
		user_id = jo.getString("user_id");
		order_code = jo.getString("order_code");
		money = jo.getString("money");
		phone = jo.getString("phone");

		name = jo.getString("name");
		yzm = jo.getString("yzm");
		dhm = jo.getString("dhm");
		addtime = jo.getString("add_time");
		state = jo.getString("state");
		JSONArray ja = jo.getJSONArray("orderDetail");
		// The raw array text is kept so the full item list stays available after the summary below
		// drops every key except name and num.
		orderDetailA = ja.toString();
		// Builds one name, "x", num line per item, separated by CRLF with none after the last. For
		// example, items named Tea with num 2 and Cup with num 1 give Teax2, CRLF, Cupx1. An empty
		// array gives an empty string, and each item must carry both name and num.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < ja.size(); i++) {
			JSONObject detailObject = ja.getJSONObject(i);
			buffer.append(detailObject.getString("name")).append("x")
					.append(detailObject.getString("num"));// 名称数量
			if (i < ja.size() - 1)
				buffer.append("\r\n");
		}
		orderDetail = buffer.toString();
		order_name = jo.getString("order_name");
		order_type = jo.getString("order_type");
		order_user = AppUtils.optString(jo,"order_user");
		order_yf = AppUtils.optString(jo,"order_yf");
		// An empty order_yf is replaced with "0"; any other value, such as "12", is kept as given.
		if (order_yf.equals("")) {
			order_yf = "0";
		}
		order_phone = AppUtils.optString(jo,"order_phone");
		order_address = AppUtils.optString(jo,"order_address");
		order_express_no = AppUtils.optString(jo,"order_express_no");
		order_express_company = AppUtils.optString(jo,"order_express_company");
	}

	/**
	 * Must read in the exact order writeToParcel writes. order_yf comes before order_user here and
	 * there, unlike in the JSON constructor, and any mismatch shifts every later field.
	 */
	public OrderInfo(Parcel source) {
		user_id = source.readString();
		order_code = source.readString();
		money = source.readString();
		phone = source.readString();
		name = source.readString();
		yzm = source.readString();
		dhm = source.readString();
		addtime = source.readString();
		state = source.readString();
		orderDetailA = source.readString();
		orderDetail = source.readString();
		order_name = source.readString();
		order_type = source.readString();
		order_yf = source.readString();
		order_user = source.readString();
		order_phone = source.readString();
		order_address = source.readString();
		order_express_company = source.readString();
		order_express_no = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getDhm() {
		return dhm;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getOrderDetail() {
		return orderDetail;
	}

	public String getOrderDetailA() {
		return orderDetailA;
	}

	public String getOrder_address() {
		return order_address;
	}

	public String getOrder_code() {
		return order_code;
	}

	public String getOrder_express_company() {
		return order_express_company;
	}

	public String getOrder_express_no() {
		return order_express_no;
	}

	public String getOrder_name() {
		return order_name;
	}

	public String getOrder_phone() {
		return order_phone;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getOrder_user() {
		return order_user;
	}

	public String getOrder_yf() {
		return order_yf;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Builds a fresh JSON object on each call holding just the dhm and yzm keys with their current
	 * values; no other field is included.
	 */
	public String getQRmsg() {
		JSONObject jo = new JSONObject();
		jo.put("dhm", dhm);
		jo.put("yzm", yzm);
		return jo.toString();
	}

	public String getState() {
		return state;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getYzm() {
		return yzm;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setDhm(String dhm) {
		this.dhm = dhm;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderDetail(String orderDetail) {
		this.orderDetail = orderDetail;
	}

	public void setOrderDetailA(String orderDetailA) {
		this.orderDetailA = orderDetailA;
	}

	public void setOrder_address(String order_address) {
		this.order_address = order_address;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public void setOrder_express_company(String order_express_company) {
		this.order_express_company = order_express_company;
	}

	public void setOrder_express_no(String order_express_no) {
		this.order_express_no = order_express_no;
	}

	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}

	public void setOrder_phone(String order_phone) {
		this.order_phone = order_phone;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public void setOrder_user(String order_user) {
		this.order_user = order_user;
	}

	public void setOrder_yf(String order_yf) {
		this.order_yf = order_yf;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}

	/**
	 * The write order here is the format the Parcel constructor reads; change both together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_id);
		dest.writeString(order_code);
		dest.writeString(money);
		dest.writeString(phone);
		dest.writeString(name);
		dest.writeString(yzm);
		dest.writeString(dhm);
		dest.writeString(addtime);
		dest.writeString(state);
		dest.writeString(orderDetailA);
		dest.writeString(orderDetail);
		dest.writeString(order_name);
		dest.writeString(order_type);
		dest.writeString(order_yf);
		dest.writeString(order_user);
		dest.writeString(order_phone);
		dest.writeString(order_address);
		dest.writeString(order_express_company);
		dest.writeString(order_express_no);
	}
}
