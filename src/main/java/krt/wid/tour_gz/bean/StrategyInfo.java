/*
 * Holds one strategy record as 17 strings, built from setters, from a json-lib JSONObject, or from
 * an Android Parcel. The JSON constructor reads most keys through AppUtils.optString, but turns
 * the nested glist array into its JSON text so the list travels as a single string. writeToParcel
 * and the Parcel constructor must agree on the sequence of fields, which differs from the
 * declaration order.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import krt.wid.tour_gz.navigation.AppUtils;
import net.sf.json.JSONObject;

public class StrategyInfo implements Parcelable{
	/**
	 * Android finds this static field by name when rebuilding instances from a Parcel, so it must
	 * keep the name CREATOR.
	 */
	public static Creator<StrategyInfo> CREATOR = new StrategyInfoCreator();
	private String id;
	private String theme;
	private String lxtype;
	private String dayNum;
	private String nightNum;
	private String keyword;
	private String img1;
	private String img2;
	private String img3;
	private String chapara;
	private String mdd;
	private String jqid;
	private String jqname;
	private String price;
	private String mddcode; 
	private String glist;
	private String weixId;
	public StrategyInfo(){
	}
	/**
	 * Reads fields in writeToParcel's order, not in declaration order: glist comes before mddcode
	 * here although mddcode is declared first. Reordering these reads to match the declarations
	 * without changing writeToParcel would swap the two values.
	 */
	public StrategyInfo(Parcel in){
		this.id = in.readString();
		this.theme = in.readString();
		this.lxtype = in.readString();
		this.dayNum = in.readString();
		this.nightNum = in.readString();
		this.keyword = in.readString();
		this.img1 = in.readString();
		this.img2 = in.readString();
		this.img3 = in.readString();
		this.chapara = in.readString();
		this.mdd = in.readString();
		this.jqid = in.readString();
		this.jqname = in.readString();
		this.price = in.readString();
		this.glist = in.readString();
		this.mddcode = in.readString();
		this.weixId = in.readString();
	}
	/**
	 * An object with no keys skips every assignment and leaves all fields null, including glist.
	 */
	public StrategyInfo(JSONObject info){
		if(!info.isEmpty()){
			this.id = AppUtils.optString(info, "id");
			this.theme = AppUtils.optString(info, "theme");
			this.lxtype = AppUtils.optString(info, "lxtype");
			this.dayNum = AppUtils.optString(info, "dayNum");
			this.nightNum = AppUtils.optString(info, "nightNum");
			this.keyword = AppUtils.optString(info, "keyword");
			this.img1 = AppUtils.optString(info, "img1");
			this.img2 = AppUtils.optString(info, "img2");
			this.img3 = AppUtils.optString(info, "img3");
			this.chapara = AppUtils.optString(info, "chapara");
			this.mdd = AppUtils.optString(info, "mdd");
			this.jqid = AppUtils.optString(info, "jqid");
			this.jqname = AppUtils.optString(info, "jqname");
			this.price = AppUtils.optString(info, "price");
			this.mddcode = AppUtils.optString(info, "mddcode");
			// glist is stored as the array's JSON text; for {"glist":[1,2]} the field becomes
			// "[1,2]". When the key is absent from a non-empty object the field becomes an empty
			// string, whereas a keyless object leaves it null. If the key holds something other
			// than an array, getJSONArray throws instead of falling back.
			this.glist = info.has("glist")?info.getJSONArray("glist").toString():"";
			this.weixId = AppUtils.optString(info, "weixId");
		}
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public String getChapara() {
		return chapara;
	}
	public String getDayNum() {
		return dayNum;
	}
	public String getGlist() {
		return glist;
	}
	public String getId() {
		return id;
	}
	public String getImg1() {
		return img1;
	}
	public String getImg2() {
		return img2;
	}
	public String getImg3() {
		return img3;
	}
	public String getJqid() {
		return jqid;
	}
	public String getJqname() {
		return jqname;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getLxtype() {
		return lxtype;
	}
	public String getMdd() {
		return mdd;
	}
	public String getMddcode() {
		return mddcode;
	}
	public String getNightNum() {
		return nightNum;
	}
	public String getPrice() {
		return price;
	}
	public String getTheme() {
		return theme;
	}
	public String getWeixId() {
		return weixId;
	}
	public void setChapara(String chapara) {
		this.chapara = chapara;
	}
	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}
	public void setGlist(String glist) {
		this.glist = glist;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg1(String img1) {
		this.img1 = img1;
	}
	public void setImg2(String img2) {
		this.img2 = img2;
	}
	public void setImg3(String img3) {
		this.img3 = img3;
	}
	public void setJqid(String jqid) {
		this.jqid = jqid;
	}
	public void setJqname(String jqname) {
		this.jqname = jqname;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setLxtype(String lxtype) {
		this.lxtype = lxtype;
	}
	public void setMdd(String mdd) {
		this.mdd = mdd;
	}
	public void setMddcode(String mddcode) {
		this.mddcode = mddcode;
	}
	public void setNightNum(String nightNum) {
		this.nightNum = nightNum;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public void setWeixId(String weixId) {
		this.weixId = weixId;
	}
	/**
	 * Writes glist before mddcode to match the Parcel constructor. flags is unused, and null
	 * fields round-trip as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.theme);
		dest.writeString(this.lxtype);
		dest.writeString(this.dayNum);
		dest.writeString(this.nightNum);
		dest.writeString(this.keyword);
		dest.writeString(this.img1);
		dest.writeString(this.img2);
		dest.writeString(this.img3);
		dest.writeString(this.chapara);
		dest.writeString(this.mdd);
		dest.writeString(this.jqid);
		dest.writeString(this.jqname);
		dest.writeString(this.price);
		dest.writeString(this.glist);
		dest.writeString(this.mddcode);
		dest.writeString(this.weixId);
	}
}
