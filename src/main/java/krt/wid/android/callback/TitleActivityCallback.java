package krt.wid.android.callback;

import net.sf.json.JSONObject;

/**
 * BaseTitleActivity 的回调
 */
public interface TitleActivityCallback {

	/** 标题栏文字 */
	String getPageTitle();

	/**
	 * 服务器返回结果
	 *
	 * @param what   返回码（0为网络不可用）
	 * @param result 结果码（"00"为0）
	 * @param body   返回的Json
	 */
	void handleResult(int what, int result, JSONObject body);
}
