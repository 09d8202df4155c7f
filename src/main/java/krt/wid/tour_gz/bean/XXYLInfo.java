/*
 * Holds one record of sixteen string fields that arrives as a JSON object and can be carried
 * between Android components in a Parcel. The JSON constructor reads fifteen keys with
 * JSONObject.getString, while the Parcel constructor and writeToParcel walk all sixteen fields in
 * one fixed order. XXYLInfoCreator, held in CREATOR, turns a Parcel back into an instance.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.sf.json.JSONObject;

public class XXYLInfo implements Parcelable {

	/**
	 * Android looks up this static CREATOR field when unparcelling; it forwards each Parcel to the
	 * XXYLInfo(Parcel) constructor.
	 */
	public static Parcelable.Creator<XXYLInfo> CREATOR = new XXYLInfoCreator();
	private String id, name, zanNum, code, sjlbName, img1, img2, img3, address,
			tel, lng, lat, summary, content, glist, kilo;

	/**
	 * Reads in the same order writeToParcel writes; the two must change together, or each later
	 * field receives its neighbour's value.
	 */
	public XXYLInfo(Parcel in) {
		id = in.readString();
		name = in.readString();
		zanNum = in.readString();
		code = in.readString();
		sjlbName = in.readString();
		img1 = in.readString();
		img2 = in.readString();
		img3 = in.readString();
		address = in.readString();
		tel = in.readString();
		lng = in.readString();
		lat = in.readString();
		summary = in.readString();
		content = in.readString();
		glist = in.readString();
		kilo = in.readString();
	}

	/**
	 * Every key read here must be present, since json-lib's getString throws a JSONException for a
	 * missing key; kilo is not read and stays null until setKilo is called.
	 */
	public XXYLInfo(JSONObject json) {
		id = json.getString("id");
		name = json.getString("name");
		zanNum = json.getString("zanNum");
		code = json.getString("code");
		sjlbName = json.getString("sjlbName");
		img1 = json.getString("img1");
		img2 = json.getString("img2");
		img3 = json.getString("img3");
		address = json.getString("address");
		tel = json.getString("tel");
		lng = json.getString("lng");
		lat = json.getString("lat");
		summary = json.getString("summary");
		content = json.getString("content");
		glist = json.getString("glist");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAddress() {
		return address;
	}

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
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

	public String getKilo() {
		return kilo;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getName() {
		return name;
	}

	public String getSjlbName() {
		return sjlbName;
	}

	public String getSummary() {
		return summary;
	}

	public String getTel() {
		return tel;
	}

	public String getZanNum() {
		return zanNum;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setKilo(String kilo) {
		this.kilo = kilo;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSjlbName(String sjlbName) {
		this.sjlbName = sjlbName;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(zanNum);
		dest.writeString(code);
		dest.writeString(sjlbName);
		dest.writeString(img1);
		dest.writeString(img2);
		dest.writeString(img3);
		dest.writeString(address);
		dest.writeString(tel);
		dest.writeString(lng);
		dest.writeString(lat);
		dest.writeString(summary);
		dest.writeString(content);
		dest.writeString(glist);
		dest.writeString(kilo);
	}
}
