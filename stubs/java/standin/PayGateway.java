/*
 * Stand-in for the Alipay / WeChat Pay gateways behind requests 606 and 602: an in-memory ledger of trades
 * (out_trade_no = order code). open() answers what the app needs to start paying; every trade stays unpaid,
 * and only a test's own markPaid call marks one paid.
 */
package standin;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.json.JSONObject;

import krt.wid.tour_gz.socket.ServerConfig;

public class PayGateway {

	private static final Map<String, Boolean> paid = new ConcurrentHashMap<>();

	/** Opens (or reopens) a trade; payType "1" = WeChat app pay parameters, otherwise the Alipay page URL. */
	static JSONObject open(String outTradeNo, String money, String payType) {
		paid.putIfAbsent(outTradeNo, false);
		JSONObject data = new JSONObject();
		if (!"1".equals(payType)) {
			data.put("url", "http://" + ServerConfig.host + ":8061/NcPay/alipay?out_trade_no=" + outTradeNo);
			return data;
		}
		data.put("appid", "wxstandin");
		data.put("partnerid", "1900000000");
		data.put("prepayid", "wx" + outTradeNo);
		data.put("package", "Sign=WXPay");
		data.put("noncestr", Long.toHexString(System.nanoTime()));
		data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		data.put("sign", md5("appid=wxstandin&money=" + money + "&noncestr=" + data.getString("noncestr")
				+ "&prepayid=" + data.getString("prepayid") + "&timestamp=" + data.getString("timestamp")));
		return data;
	}

	static boolean isPaid(String outTradeNo) {
		return Boolean.TRUE.equals(paid.get(outTradeNo));
	}

	/** For tests only: marks an opened trade paid; false when no such trade was opened. */
	public static boolean markPaid(String outTradeNo) {
		return paid.replace(outTradeNo, true) != null;
	}

	static void reset() {
		paid.clear();
	}

	private static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032X", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
