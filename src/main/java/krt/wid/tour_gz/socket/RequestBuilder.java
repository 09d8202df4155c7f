/*
 * Builds the JSON text of each request sent to the server. Every request carries an integer "cmd"
 * that identifies it. Most methods pass name/value pairs to build, which starts an empty object.
 * The rest copy a caller's JSONObject first and then add cmd through fill, so copied fields keep
 * their names and types.
 */
package krt.wid.tour_gz.socket;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import krt.wid.tour_gz.bean.WjInfo;
import krt.wid.tour_gz.bean.YjInfo;

/**
 * 构造发往服务器的请求：JSON文本，"cmd"为请求码，回复带同一cmd
 */
public class RequestBuilder {

	/** cmd加上成对的字段名、值（null记为""） */
	private static String build(int cmd, Object... pairs) {
		// Worked example: build(301, "page", 2) gives {"cmd":301,"page":2}.
		return fill(new JSONObject(), cmd, pairs);
	}

	private static String fill(JSONObject json, int cmd, Object... pairs) {
		json.put("cmd", cmd);
		// pairs must alternate name and value. With an odd count, reading pairs[i + 1] throws
		// ArrayIndexOutOfBoundsException. A null value is stored as "" so the key still appears.
		for (int i = 0; i < pairs.length; i += 2)
			json.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		return json.toString();
	}

	/** 出行爆料列表 */
	public static String buildPageRequest(int page) {
		return build(301, "page", page);
	}

	/** 用户信息（含钻石、积分） */
	public static String buildUserInfoRequest(String userId) {
		return build(401, "user_id", userId);
	}

	/** 登录 */
	public static String buildLoginRequest(String username, String password, String imei) {
		return build(402, "username", username, "password", password, "imei", imei);
	}

	/** 修改头像 */
	public static String buildAvatarRequest(String userId, String username, String picpath) {
		return build(403, "user_id", userId, "username", username, "picpath", picpath);
	}

	/** 注册 */
	public static String buildRegisterRequest(String phone, String password, String code) {
		return build(404, "phone", phone, "password", password, "code", code);
	}

	/** 获取短信验证码 */
	public static String buildSmsCodeRequest(String phone) {
		return build(405, "phone", phone);
	}

	/** 修改个人资料，info为要改的字段（nickname、namee、sex、age、email、cardId、signature） */
	public static String buildModifyInfoRequest(String userId, JSONObject info) {
		// fill writes cmd and user_id into the object that fromObject returns. A user_id or cmd
		// field already in info is overwritten.
		return fill(JSONObject.fromObject(info), 406, "user_id", userId);
	}

	/** 意见反馈 */
	public static String buildFeedbackRequest(String userId, String content) {
		return build(407, "user_id", userId, "content", content);
	}

	/** 找回密码 */
	public static String buildResetPasswordRequest(String phone, String password, String code) {
		return build(408, "phone", phone, "password", password, "code", code);
	}

	/** 退出登录 */
	public static String buildLogoutRequest(String username, String password, String flag) {
		return build(409, "username", username, "password", password, "flag", flag);
	}

	/** 景区门票 */
	public static String buildSpotTicketRequest(String id) {
		return build(501, "id", id);
	}

	/** 攻略所含景区的门票 */
	public static String buildStrategyTicketRequest(String id) {
		return build(505, "id", id);
	}

	/** 线路团期 */
	public static String buildRouteDatesRequest(String id) {
		return build(506, "id", id);
	}

	/** 搜索 */
	public static String buildSearchRequest(String keyword, String type, String typeName) {
		return build(507, "keyword", keyword, "type", type, "typeName", typeName);
	}

	/** 搜索结果详情，item为507返回的一项 */
	public static String buildSearchDetailRequest(JSONObject item) {
		// The item's own fields are sent back with cmd 508, which replaces any cmd the item held.
		return fill(JSONObject.fromObject(item), 508);
	}

	/** 下单（门票、线路） */
	public static String buildOrderRequest(String money, JSONObject userInfo, JSONArray data, String remark,
			String idcard, String orderName, String orderType, String id) {
		// userInfo and data are placed as nested JSON values, not as strings. Any null argument
		// becomes "".
		return build(601, "money", money, "userInfo", userInfo, "data", data, "remark", remark, "idcard", idcard,
				"order_name", orderName, "order_type", orderType, "id", id);
	}

	/** 提交支付宝支付结果 */
	public static String buildPaymentRequest(String userId, String outTradeNo, String tradeNo, String code) {
		return build(602, "user_id", userId, "out_trade_no", outTradeNo, "trade_no", tradeNo, "code", code);
	}

	/** 按状态查订单，orderType "商城"或""（其余全部） */
	public static String buildOrderStateRequest(String userId, String state, String orderType) {
		return build(603, "user_id", userId, "state", state, "order_type", orderType);
	}

	/** 商城下单 */
	public static String buildMallOrderRequest(JSONObject order) {
		// Only cmd 604 is added; every other field of order is sent as it is.
		return fill(JSONObject.fromObject(order), 604);
	}

	/** 确认收货 */
	public static String buildConfirmReceiptRequest(String username, String orderCode) {
		return build(605, "username", username, "order_code", orderCode);
	}

	/** 发起在线支付，payType "0"支付宝 "1"微信 */
	public static String buildPaymentOrderRequest(String orderCode, String orderName, String money, String payType) {
		return build(606, "order_code", orderCode, "order_name", orderName, "money", money, "pay_type", payType);
	}

	/** 上传GPS、点击记录 */
	public static String buildLogUploadRequest(JSONArray logs) {
		// The log array is nested under "list" as a JSON array.
		return build(701, "list", logs);
	}

	/** 提交答题 */
	public static String buildExamSubmitRequest(String userId, String username, String answers) {
		return build(702, "user_id", userId, "username", username, "answers", answers);
	}

	/** 分享游记 */
	public static String buildYjInfoRequest(YjInfo info) {
		// Each value comes from a getter, so null fields are sent as "" and the request always has
		// all nine keys.
		return build(801, "yjname", info.getYjname(), "yjword", info.getYjword(), "yjtype", info.getYjtype(),
				"yjtime", info.getYjtime(), "peoplenumber", info.getPeoplenumber(), "img1", info.getImg1(),
				"img2", info.getImg2(), "img3", info.getImg3(), "cid", info.getCid());
	}

	/** 分享挖景 */
	public static String buildWjInfoRequest(WjInfo info) {
		return build(802, "wjname", info.getWjname(), "wjword", info.getWjword(), "wjadd", info.getWjadd(),
				"wjtel", info.getWjtel(), "code", info.getCode(), "lat", info.getLat(), "lng", info.getLng(),
				"img1", info.getImg1(), "img2", info.getImg2(), "img3", info.getImg3(), "cid", info.getCid());
	}

	/** 游记列表：sid "0"首次，direction 1新于sid，0早于sid；userId ""为全部 */
	public static String buildYjListRequest(String sid, String userId, int direction) {
		// direction is stored as a number, while sid and user_id are strings.
		return build(803, "sid", sid, "user_id", userId, "direction", direction);
	}

	/** 挖景列表，同游记 */
	public static String buildWjListRequest(String sid, String userId, int direction) {
		return build(804, "sid", sid, "user_id", userId, "direction", direction);
	}

	/** 分享详情，type "yj"/"wj" */
	public static String buildShareDetailRequest(String id, String type) {
		return build(805, "id", id, "type", type);
	}
}
