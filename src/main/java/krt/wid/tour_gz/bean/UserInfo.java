/*
 * Collects a user's profile and account balances into one object. The two-argument constructor
 * reads the profile strings from the first JSON object through AppUtils.optString and takes the
 * two balances from the optional second object. It sets level, experience and the three remaining
 * counters to constant values instead of reading them. Every field can be changed later through
 * its setter.
 */
package krt.wid.tour_gz.bean;

import net.sf.json.JSONObject;

import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 用户账号信息类
 */
public class UserInfo {

	/**
	 * 用户头像名字
	 */
	private String photoPath;
	/**
	 * 用户昵称
	 */
	private String nickName;
	/**
	 * 用户签名
	 */
	private String signature;
	/**
	 * 用户等级
	 */
	private int level; 
	
	private String id;
	/**
	 * 用户账号
	 */
	private String userName;
	/**
	 * 证件号
	 */
	private String cardID;
	/**
	 * 邮箱账号
	 */
	private String email;
	/**
	 * 年龄
	 */
	private String age;
	/**
	 * 性别
	 */
	private String sex;
	/**
	 * 钻石
	 */
	private int diamon;
	/**
	 * 金币
	 */
	private int gold;
	/**
	 * 经验值
	 */
	private String exp;
	
	private int expPercent;
	
	private String name;
	
	private int dfk;
	
	private int dpj;
	
	private int dxf;
	

	/**
	 * account may be null, but json is used without a null check; only the two balances depend on
	 * account.
	 */
	public UserInfo(JSONObject json, JSONObject account) {
		this.nickName = AppUtils.optString(json,"nickname");
		this.cardID = AppUtils.optString(json,"cardId");
		// The name field is read from the key namee, not name.
		this.name = AppUtils.optString(json,"namee");
		this.sex = AppUtils.optString(json,"sex");
		this.id = AppUtils.optString(json,"id");
		this.email = AppUtils.optString(json,"email");
		this.age = AppUtils.optString(json,"age");
		this.userName = AppUtils.optString(json,"username");
		this.signature = AppUtils.optString(json,"signature");
		this.photoPath = AppUtils.optString(json, "picpath");
		// level, exp, expPercent and the dfk, dpj and dxf counters are constants here, not values
		// from either JSON object.
		this.level = 1;
		// Falls back to 0 when account is null or has no jewel key; otherwise the string is
		// parsed, so {"jewel":"25"} gives 25, and a non-integer string throws
		// NumberFormatException.
		this.diamon = account ==null?0:(account.has("jewel")?Integer.valueOf(account.getString("jewel")):0);
		// Same fallback rule as diamon, but reads the score key into gold.
		this.gold = account==null?0:(account.has("score")?Integer.valueOf(account.getString("score")):0);
		this.exp = "0";
		this.expPercent = 0;
		this.dfk = 3;
		this.dpj = 2;
		this.dxf = 0;
	}

	/**
	 * Leaves every field at its Java default, null strings and zero ints, including level 0
	 * instead of the 1 set by the JSON constructor.
	 */
	public UserInfo() {
	}

	public String getAge() {
		return age;
	}

	public String getCardID() {
		return cardID;
	}

	public int getDfk() {
		return dfk;
	}

	public int getDiamon() {
		return diamon;
	}

	public int getDpj() {
		return dpj;
	}

	public int getDxf() {
		return dxf;
	}

	public String getEmail() {
		return email;
	}

	public String getExp() {
		return exp;
	}

	public int getExpPercent() {
		return expPercent;
	}

	public int getGold() {
		return gold;
	}

	public String getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public String getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getUserName() {
		return userName;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCardID(String cardID) {
		this.cardID = cardID;
	}

	public void setDfk(int dfk) {
		this.dfk = dfk;
	}

	public void setDiamon(int diamon) {
		this.diamon = diamon;
	}

	public void setDpj(int dpj) {
		this.dpj = dpj;
	}

	public void setDxf(int dxf) {
		this.dxf = dxf;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public void setExpPercent(int expPercent) {
		this.expPercent = expPercent;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	
	
	
}
