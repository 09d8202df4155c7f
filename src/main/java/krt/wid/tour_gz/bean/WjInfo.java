/*
 * Holds one record of string fields, built either from a JSON object through AppUtils.optString or
 * by reading a Parcel, and writes itself back to a Parcel so it can move between Android
 * components. writeToParcel and the Parcel constructor walk the same eighteen strings in the same
 * order, and the static CREATOR hands incoming parcels to that constructor. The isleft flag lives
 * only in memory.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import krt.wid.tour_gz.navigation.AppUtils;
import net.sf.json.JSONObject;

public class WjInfo implements Parcelable {
	/**
	 * Android looks up a static field named CREATOR to unparcel this type; WjInfoCreator passes
	 * each Parcel to the WjInfo(Parcel) constructor.
	 */
	public static Parcelable.Creator<WjInfo> CREATOR = new WjInfoCreator();
	private String wjadd, wjword, wjtel, wjname, code, countyname, img1, img2,
			img3, cid, cname, lat, lng, id, kilo, wjznum, wjtime;
	/**
	 * Starts true and is neither read from JSON nor written to the Parcel, so a copy rebuilt from
	 * a Parcel is always true whatever the sender held.
	 */
	private boolean isleft = true;
	private String nickname;

	public WjInfo() {
		super();
	}

	/**
	 * Reads the strings in exactly the order writeToParcel writes them; adding, removing or moving
	 * a field on one side only shifts every later value into the wrong field, so nickname would
	 * for instance receive wjtime.
	 */
	public WjInfo(Parcel in) {
		wjadd = in.readString();
		wjword = in.readString();
		wjtel = in.readString();
		wjname = in.readString();
		code = in.readString();
		countyname = in.readString();
		img1 = in.readString();
		img2 = in.readString();
		img3 = in.readString();
		cid = in.readString();
		cname = in.readString();
		lat = in.readString();
		lng = in.readString();
		id = in.readString();
		kilo = in.readString();
		wjznum = in.readString();
		wjtime = in.readString();
		nickname = in.readString();
	}

	/**
	 * Fills each field from its same-named key except cname, which comes from "wjuser"; countyname
	 * is not read and stays null, and kilo starts as an empty string until setKilo gives it a
	 * value.
	 */
	public WjInfo(JSONObject json) {
		wjadd = AppUtils.optString(json, "wjadd");
		wjword = AppUtils.optString(json, "wjword");
		wjtel = AppUtils.optString(json, "wjtel");
		wjname = AppUtils.optString(json, "wjname");
		code = AppUtils.optString(json, "code");
		img1 = AppUtils.optString(json, "img1");
		img2 = AppUtils.optString(json, "img2");
		img3 = AppUtils.optString(json, "img3");
		cid = AppUtils.optString(json, "cid");
		id = AppUtils.optString(json, "id");
		lat = AppUtils.optString(json, "lat");
		lng = AppUtils.optString(json, "lng");
		cname = AppUtils.optString(json, "wjuser");
		wjznum = AppUtils.optString(json, "wjznum");
		wjtime = AppUtils.optString(json, "wjtime");
		nickname = AppUtils.optString(json, "nickname");
		kilo = "";
	}

	public String getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	public String getCode() {
		return code;
	}

	public String getCountyname() {
		return countyname;
	}

	@Override
	public int describeContents() {
		return 0;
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

	public String getKilo() {
		return kilo;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getNickname() {
		return nickname;
	}

	public String getWjadd() {
		return wjadd;
	}

	public String getWjname() {
		return wjname;
	}

	public String getWjtel() {
		return wjtel;
	}

	public String getWjtime() {
		return wjtime;
	}

	public String getWjword() {
		return wjword;
	}

	public String getWjznum() {
		return wjznum;
	}

	public boolean isIsleft() {
		return isleft;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCountyname(String countyname) {
		this.countyname = countyname;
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

	public void setIsleft(boolean isleft) {
		this.isleft = isleft;
	}

	public void setKilo(String kilo) {
		this.kilo = kilo;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setWjadd(String wjadd) {
		this.wjadd = wjadd;
	}

	public void setWjname(String wjname) {
		this.wjname = wjname;
	}

	public void setWjtel(String wjtel) {
		this.wjtel = wjtel;
	}

	public void setWjtime(String wjtime) {
		this.wjtime = wjtime;
	}

	public void setWjword(String wjword) {
		this.wjword = wjword;
	}

	public void setWjznum(String wjznum) {
		this.wjznum = wjznum;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(wjadd);
		dest.writeString(wjword);
		dest.writeString(wjtel);
		dest.writeString(wjname);
		dest.writeString(code);
		dest.writeString(countyname);
		dest.writeString(img1);
		dest.writeString(img2);
		dest.writeString(img3);
		dest.writeString(cid);
		dest.writeString(cname);
		dest.writeString(lat);
		dest.writeString(lng);
		dest.writeString(id);
		dest.writeString(kilo);
		dest.writeString(wjznum);
		dest.writeString(wjtime);
		dest.writeString(nickname);
	}
}
