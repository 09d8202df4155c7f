/*
 * Holds one record of fourteen string fields, filled either from a JSON object through
 * AppUtils.optString or from a Parcel, and writes itself back to a Parcel for passing between
 * Android components. The Parcel constructor and writeToParcel must list the fields in one shared
 * order, and CREATOR hands incoming parcels to that constructor through YjInfoCreator.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import krt.wid.tour_gz.navigation.AppUtils;
import net.sf.json.JSONObject;

public class YjInfo implements Parcelable {
	/**
	 * Android looks up this static CREATOR field to unparcel the type; YjInfoCreator forwards each
	 * Parcel to the YjInfo(Parcel) constructor.
	 */
	public static Parcelable.Creator<YjInfo> CREATOR = new YjInfoCreator();
	private String yjname, yjword, yjtype, yjtime, peoplenumber, img1, img2,
			img3, cid, cname, yjtime2, id, yjznum;
	private String nickname;

	public YjInfo() {
		super();
	}

	/**
	 * The order here follows writeToParcel, not the JSON constructor: yjtime2 comes after cname
	 * and peoplenumber after yjtime, and any mismatch would shift values such as a time into the
	 * wrong field.
	 */
	public YjInfo(Parcel in) {
		yjname = in.readString();
		yjword = in.readString();
		yjtype = in.readString();
		yjtime = in.readString();
		peoplenumber = in.readString();
		img1 = in.readString();
		img2 = in.readString();
		img3 = in.readString();
		cid = in.readString();
		cname = in.readString();
		yjtime2 = in.readString();
		id = in.readString();
		yjznum = in.readString();
		nickname = in.readString();
	}

	/**
	 * Each field comes from its same-named key except cname, which is read from "yjuser"; the
	 * order of these assignments does not matter, unlike on the Parcel path.
	 */
	public YjInfo(JSONObject json) {
		yjname = AppUtils.optString(json, "yjname");
		yjword = AppUtils.optString(json, "yjword");
		yjtype = AppUtils.optString(json, "yjtype");
		yjtime = AppUtils.optString(json, "yjtime");
		yjtime2 = AppUtils.optString(json, "yjtime2");
		peoplenumber = AppUtils.optString(json, "peoplenumber");
		img1 = AppUtils.optString(json, "img1");
		img2 = AppUtils.optString(json, "img2");
		img3 = AppUtils.optString(json, "img3");
		cid = AppUtils.optString(json, "cid");
		cname = AppUtils.optString(json, "yjuser");
		id = AppUtils.optString(json, "id");
		yjznum = AppUtils.optString(json, "yjznum");
		nickname = AppUtils.optString(json, "nickname");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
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

	public String getNickname() {
		return nickname;
	}

	public String getPeoplenumber() {
		return peoplenumber;
	}

	public String getYjname() {
		return yjname;
	}

	public String getYjtime() {
		return yjtime;
	}

	public String getYjtime2() {
		return yjtime2;
	}

	public String getYjtype() {
		return yjtype;
	}

	public String getYjword() {
		return yjword;
	}

	public String getYjznum() {
		return yjznum;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCname(String cname) {
		this.cname = cname;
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

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPeoplenumber(String peoplenumber) {
		this.peoplenumber = peoplenumber;
	}

	public void setYjname(String yjname) {
		this.yjname = yjname;
	}

	public void setYjtime(String yjtime) {
		this.yjtime = yjtime;
	}

	public void setYjtime2(String yjtime2) {
		this.yjtime2 = yjtime2;
	}

	public void setYjtype(String yjtype) {
		this.yjtype = yjtype;
	}

	public void setYjword(String yjword) {
		this.yjword = yjword;
	}

	public void setYjznum(String yjznum) {
		this.yjznum = yjznum;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(yjname);
		dest.writeString(yjword);
		dest.writeString(yjtype);
		dest.writeString(yjtime);
		dest.writeString(peoplenumber);
		dest.writeString(img1);
		dest.writeString(img2);
		dest.writeString(img3);
		dest.writeString(cid);
		dest.writeString(cname);
		dest.writeString(yjtime2);
		dest.writeString(id);
		dest.writeString(yjznum);
		dest.writeString(nickname);
	}
}
