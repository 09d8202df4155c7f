/*
 * Stores per-user app state in one private SharedPreferences file: first-open and daily-check
 * markers, login and push-token flags, a delivery address, the photo folder and the user profile.
 * The profile is written field by field under USER_KEYS plus jewel and score, and read back into a
 * UserInfo. All writes use apply, so they are asynchronous, but later reads through the same
 * preferences see the new values.
 */
package krt.wid.tour_gz.navigation;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import krt.wid.tour_gz.bean.UserInfo;

import net.sf.json.JSONObject;

/**
 * 用户数据（SharedPreferences）
 */
public class UserPreferences {

	private static final String NAME = "gzly_user";
	private static final String FIRST_OPEN = "first_open";
	private static final String VERIFY_DATE = "verify_date";
	private static final String AUTO_LOGIN = "auto_login";
	private static final String XG_TOKEN = "xg_token";
	private static final String ADDRESS = "address";
	private static final String ADDRESS_NAME = "address_name";
	private static final String ADDRESS_PHONE = "address_phone";
	private static final String COUNTY = "county";
	private static final String CURRENT_ACTIVITY = "current_activity";
	private static final String PHOTO_FOLDER = "photo_folder";
	/** 用户信息字段（与UserInfo的Json字段相同） */
	private static final String[] USER_KEYS = { "id", "username", "nickname", "namee", "sex", "age",
			"email", "cardId", "signature", "picpath" };
	private static final String JEWEL = "jewel";
	private static final String SCORE = "score";

	private final SharedPreferences prefs;

	public UserPreferences(Context context) {
		prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private String today() {
		// The date is formatted at day resolution in the default time zone, so the stored value
		// changes at local midnight.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 是否首次打开应用（0为首次），同时记录本次打开
	 */
	public int getFirstOpen() {
		// Reading and setting happen in one call: the first call ever returns 0, and every later
		// call returns 1.
		int firstOpen = prefs.getInt(FIRST_OPEN, 0);
		prefs.edit().putInt(FIRST_OPEN, 1).apply();
		return firstOpen;
	}

	public void saveVerifyDate() {
		prefs.edit().putString(VERIFY_DATE, today()).apply();
	}

	public void clearVerifyDate() {
		prefs.edit().remove(VERIFY_DATE).apply();
	}

	/** 今天是否已检查过数据更新 */
	public boolean isVerifiedToday() {
		// True only when the stored date equals today's. A missing value reads as "", so after
		// clearVerifyDate this is false.
		return today().equals(prefs.getString(VERIFY_DATE, ""));
	}

	/** 保存用户信息，null为清除 */
	public void saveUserInfo(UserInfo info) {
		SharedPreferences.Editor editor = prefs.edit();
		if (info == null) {
			// Clearing removes every profile key, including "id", so getUserInfo then returns
			// null.
			for (String key : USER_KEYS) {
				editor.remove(key);
			}
			editor.remove(JEWEL).remove(SCORE);
		} else {
			// These values must stay in the same order as USER_KEYS, because they are stored by
			// matching index.
			String[] values = { info.getId(), info.getUserName(), info.getNickName(), info.getName(),
					info.getSex(), info.getAge(), info.getEmail(), info.getCardID(), info.getSignature(),
					info.getPhotoPath() };
			for (int i = 0; i < USER_KEYS.length; i++) {
				editor.putString(USER_KEYS[i], values[i]);
			}
			// Both numbers are stored as strings, and getUserInfo reads them back as strings with
			// "0" as the default.
			editor.putString(JEWEL, info.getDiamon() + "").putString(SCORE, info.getGold() + "");
		}
		editor.apply();
	}

	/** 读取保存的用户信息，没有时为null */
	public UserInfo getUserInfo() {
		// The presence of "id" alone marks a saved user. Other missing profile keys read back as
		// "".
		if (!prefs.contains("id")) {
			return null;
		}
		JSONObject user = new JSONObject();
		for (String key : USER_KEYS) {
			user.put(key, prefs.getString(key, ""));
		}
		JSONObject account = new JSONObject();
		account.put(JEWEL, prefs.getString(JEWEL, "0"));
		account.put(SCORE, prefs.getString(SCORE, "0"));
		// Rebuilds the two JSON objects the UserInfo constructor takes: the profile under
		// USER_KEYS, and jewel and score.
		return new UserInfo(user, account);
	}

	public void saveLoginState(boolean autoLogin) {
		prefs.edit().putBoolean(AUTO_LOGIN, autoLogin).apply();
	}

	/** 是否自动登录 */
	public boolean isAutoLogin() {
		return prefs.getBoolean(AUTO_LOGIN, false);
	}

	public String getXgToken() {
		return prefs.getString(XG_TOKEN, "");
	}

	public void saveXgToken(String token) {
		prefs.edit().putString(XG_TOKEN, token).apply();
	}

	/** 是否已注册推送（已有推送Token） */
	public boolean isXgRegistered() {
		// An empty stored token, which is also the default, counts as not registered.
		return getXgToken().length() > 0;
	}

	public String getSavedAddress() {
		return prefs.getString(ADDRESS, "");
	}

	public String getSavedName() {
		return prefs.getString(ADDRESS_NAME, "");
	}

	public String getSavedPhone() {
		return prefs.getString(ADDRESS_PHONE, "");
	}

	/** 保存收货地址、收货人、电话 */
	public void saveAddressInfo(String address, String name, String phone) {
		// All three values go through one editor, so they are saved together.
		prefs.edit().putString(ADDRESS, address).putString(ADDRESS_NAME, name)
				.putString(ADDRESS_PHONE, phone).apply();
	}

	public void setCounty(int county) {
		prefs.edit().putInt(COUNTY, county).apply();
	}

	public void setCurrentActivity(int activity) {
		prefs.edit().putInt(CURRENT_ACTIVITY, activity).apply();
	}

	/** 当前相册文件夹 */
	public void setCurrentFolder(String folder) {
		prefs.edit().putString(PHOTO_FOLDER, folder).apply();
	}

	/** 当前相册文件夹，没有时为"" */
	public String getCurrentFolder() {
		return prefs.getString(PHOTO_FOLDER, "");
	}
}
