/*
 * Holds one record as eighteen strings: images, names, address, contact, coordinates, content, a
 * glist value and kilo. It is built from a json-lib JSONObject or from an Android Parcel, then
 * read and changed through getters and setters. The JSON constructor fills seventeen of the
 * fields; kilo is never read from JSON and stays null until setKilo is called. The Parcel
 * constructor and writeToParcel move all eighteen, kilo included, in one shared order, so a value
 * set on kilo survives parcelling.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.sf.json.JSONObject;

/**
 * 套餐功能
 */
public class TCGWInfo implements Parcelable{
	/**
	 * Android finds this static field by name when unparcelling; keep both its name and its type.
	 */
	public static Creator<TCGWInfo> CREATOR = new TCGWInfoCreator();
	private String id;// 'id',
	private String img1;// 'img1',
	private String img2;// 'img2',
	private String img3;// 'img3',
	private String tcdname;// 'tcdname',
	private String code;// 'code',
	private String themain;// 'themain',
	private String tcdaddress;// 'tcdaddress',
	private String lxtel;// 'lxtel',
	private String lxname;// 'lxname',
	private String summary;// 'summary',
	private String remark;// 'remark',
	private String zanNum;// 'zanNum',
	private String lng;// 'lng',
	private String lat;// 'lat',
	private String content;// 'content'
	/**
	 * glist is kept as text taken with getString, unlike the strategy record, which converts it
	 * from an array. No structure is checked here.
	 */
	private String glist;
	/**
	 * kilo has no JSON key; it is set only through setKilo or restored from a Parcel.
	 */
	private String kilo;
	
	
	/**
	 * Reads eighteen strings in the order writeToParcel writes them, ending with glist and kilo.
	 * Any change to one list needs the same change to the other, or later fields pick up their
	 * neighbours' values.
	 */
	public TCGWInfo(Parcel in){
		this.id = in.readString();
		this.img1 = in.readString();
		this.img2 = in.readString();
		this.img3 = in.readString();
		this.tcdname = in.readString();
		this.code = in.readString();
		this.themain = in.readString();
		this.tcdaddress = in.readString();
		this.lxtel = in.readString();
		this.lxname = in.readString();
		this.summary = in.readString();
		this.remark = in.readString();
		this.zanNum = in.readString();
		this.lng = in.readString();
		this.lat = in.readString();
		this.content = in.readString();
		this.glist = in.readString();
		this.kilo = in.readString();
	}
	
	/**
	 * Each key goes through getString, so all seventeen must exist in the object or json-lib
	 * throws a JSONException. A missing glist, for example, fails construction even when every
	 * other key is present. kilo is left unassigned here.
	 */
	public TCGWInfo(JSONObject object){
		this.id = object.getString("id");//'id',
		this.img1 = object.getString("img1");//'img1',
		this.img2 = object.getString("img2");//'img2',
		this.img3 = object.getString("img3");//'img3',
		this.tcdname = object.getString("tcdname");//'tcdname',
		this.code = object.getString("code");//'code',
		this.themain = object.getString("themain");//'themain',
		this.tcdaddress = object.getString("tcdaddress");//'tcdaddress',
		this.lxtel = object.getString("lxtel");//'lxtel',
		this.lxname = object.getString("lxname");//'lxname',
		this.summary = object.getString("summary");//'summary',
		this.remark = object.getString("remark");//'remark',
		this.zanNum = object.getString("zanNum");//'zanNum',
		this.lng = object.getString("lng");//'lng',
		this.lat = object.getString("lat");//'lat',
		this.content = object.getString("content");//'content'
		this.glist = object.getString("glist");//'glist'
	}

	@Override
	public int describeContents() {
		return 0;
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

	public String getLxname() {
		return lxname;
	}

	public String getLxtel() {
		return lxtel;
	}

	public String getRemark() {
		return remark;
	}

	public String getSummary() {
		return summary;
	}

	public String getTcdaddress() {
		return tcdaddress;
	}

	public String getTcdname() {
		return tcdname;
	}

	public String getThemain() {
		return themain;
	}

	public String getZanNum() {
		return zanNum;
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

	public void setLxname(String lxname) {
		this.lxname = lxname;
	}

	public void setLxtel(String lxtel) {
		this.lxtel = lxtel;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTcdaddress(String tcdaddress) {
		this.tcdaddress = tcdaddress;
	}

	public void setTcdname(String tcdname) {
		this.tcdname = tcdname;
	}

	public void setThemain(String themain) {
		this.themain = themain;
	}

	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}

	/**
	 * flags is ignored. Null fields, such as an unset kilo, are written as null and come back as
	 * null from readString.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.img1);
		dest.writeString(this.img2);
		dest.writeString(this.img3);
		dest.writeString(this.tcdname);
		dest.writeString(this.code);
		dest.writeString(this.themain);
		dest.writeString(this.tcdaddress);
		dest.writeString(this.lxtel);
		dest.writeString(this.lxname);
		dest.writeString(this.summary);
		dest.writeString(this.remark);
		dest.writeString(this.zanNum);
		dest.writeString(this.lng);
		dest.writeString(this.lat);
		dest.writeString(this.content);
		dest.writeString(this.glist);
		dest.writeString(this.kilo);
	}
	
}
