/*
 * Holds one route record as 26 string fields. The fields can be filled through the setters, from a
 * json-lib JSONObject via AppUtils.optString, or from an Android Parcel. writeToParcel and the
 * Parcel constructor let the record travel between Android components. They depend on writing and
 * reading the fields in exactly the same sequence, because a Parcel carries values by position
 * rather than by name. Nothing is parsed, so day counts and coordinates stay text.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import krt.wid.tour_gz.navigation.AppUtils;
import net.sf.json.JSONObject;

public class RouteInfo implements Parcelable{
	/**
	 * Android's Parcelable contract looks up a static field with exactly this name to rebuild
	 * instances from a Parcel. Renaming it or changing its type breaks unparcelling.
	 */
	public static Creator<RouteInfo> CREATOR = new RouteInfoCreator();
	private String id;
	private String lxcode;
	private String code;
	private String theme;
	private String lxtype;
	private String startAddressName;
	private String endAddressName;
	private String dayNum;
	private String nightNum;
	private String lyxz;
	private String gwyzf;
	private String jyjj;
	private String msjj;
	private String fwtel;
	private String lxr;
	private String keyword;
	private String jhaddr;
	private String jhtime;
	private String ydxz;
	private String img1;
	private String img2;
	private String img3;
	private String lat;
	private String lng;
	private String chapara;
	private String weixId;
	/**
	 * Leaves every field null; callers fill values through the setters.
	 */
	public RouteInfo(){
		
	}
	/**
	 * Reads the 26 strings in the order writeToParcel wrote them, from id through weixId. A field
	 * added, removed or moved here must change the same way in writeToParcel, or every later field
	 * receives its neighbour's value. For example, swapping lat and lng in only one of the two
	 * methods would silently exchange the coordinates.
	 */
	public RouteInfo(Parcel in){
		this.id = in.readString();
		this.lxcode = in.readString();
		this.code = in.readString();
		this.theme = in.readString();
		this.lxtype = in.readString();
		this.startAddressName = in.readString();
		this.endAddressName = in.readString();
		this.dayNum = in.readString();
		this.nightNum = in.readString();
		this.lyxz = in.readString();
		this.gwyzf = in.readString();
		this.jyjj = in.readString();
		this.msjj = in.readString();
		this.fwtel = in.readString();
		this.lxr = in.readString();
		this.keyword = in.readString();
		this.jhaddr = in.readString();
		this.jhtime = in.readString();
		this.ydxz = in.readString();
		this.img1 = in.readString();
		this.img2 = in.readString();
		this.img3 = in.readString();
		this.lat = in.readString();
		this.lng = in.readString();
		this.chapara = in.readString();
		this.weixId = in.readString();
	}
	/**
	 * Copies each key of the same name into its field through AppUtils.optString. When the object
	 * has no keys, the whole block is skipped and every field stays null, just as after the no-arg
	 * constructor. A null argument is not guarded and fails at the isEmpty call.
	 */
	public RouteInfo(JSONObject info){
		if(!info.isEmpty()){
			this.id = AppUtils.optString(info,"id");
			this.lxcode = AppUtils.optString(info,"lxcode");
			this.code = AppUtils.optString(info,"code");
			this.theme = AppUtils.optString(info,"theme");
			this.lxtype = AppUtils.optString(info,"lxtype");
			this.startAddressName = AppUtils.optString(info,"startAddressName");
			this.endAddressName = AppUtils.optString(info,"endAddressName");
			this.dayNum = AppUtils.optString(info,"dayNum");
			this.nightNum = AppUtils.optString(info,"nightNum");
			this.lyxz = AppUtils.optString(info,"lyxz");
			this.gwyzf = AppUtils.optString(info,"gwyzf");
			this.jyjj = AppUtils.optString(info,"jyjj");
			this.msjj = AppUtils.optString(info,"msjj");
			this.fwtel = AppUtils.optString(info,"fwtel");
			this.lxr = AppUtils.optString(info,"lxr");
			this.keyword = AppUtils.optString(info,"keyword");
			this.jhaddr = AppUtils.optString(info,"jhaddr");
			this.jhtime = AppUtils.optString(info,"jhtime");
			this.ydxz = AppUtils.optString(info,"ydxz");
			this.img1 = AppUtils.optString(info,"img1");
			this.img2 = AppUtils.optString(info,"img2");
			this.img3 = AppUtils.optString(info,"img3");
			this.lat = AppUtils.optString(info,"lat");
			this.lng = AppUtils.optString(info,"lng");
			this.chapara = AppUtils.optString(info,"chapara");
			this.weixId = AppUtils.optString(info,"weixId");
		}
	}
	/**
	 * 0 tells Android that the flattened form holds no file descriptors; all contents are plain
	 * strings.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	public String getChapara() {
		return chapara;
	}
	public String getCode() {
		return code;
	}
	public String getDayNum() {
		return dayNum;
	}
	public String getEndAddressName() {
		return endAddressName;
	}
	public String getFwtel() {
		return fwtel;
	}
	public String getGwyzf() {
		return gwyzf;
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
	public String getJhaddr() {
		return jhaddr;
	}
	public String getJhtime() {
		return jhtime;
	}
	public String getJyjj() {
		return jyjj;
	}
	public String getKeyword() {
		return keyword;
	}
	/**
	 * lat and lng are stored as strings, and this class never checks their format. Callers that
	 * need numbers must parse them themselves.
	 */
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public String getLxcode() {
		return lxcode;
	}
	public String getLxr() {
		return lxr;
	}
	public String getLxtype() {
		return lxtype;
	}
	public String getLyxz() {
		return lyxz;
	}
	public String getMsjj() {
		return msjj;
	}
	public String getNightNum() {
		return nightNum;
	}
	public String getStartAddressName() {
		return startAddressName;
	}
	public String getTheme() {
		return theme;
	}
	public String getWeixId() {
		return weixId;
	}
	public String getYdxz() {
		return ydxz;
	}
	public void setChapara(String chapara) {
		this.chapara = chapara;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}
	public void setEndAddressName(String endAddressName) {
		this.endAddressName = endAddressName;
	}
	public void setFwtel(String fwtel) {
		this.fwtel = fwtel;
	}
	public void setGwyzf(String gwyzf) {
		this.gwyzf = gwyzf;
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
	public void setJhaddr(String jhaddr) {
		this.jhaddr = jhaddr;
	}
	public void setJhtime(String jhtime) {
		this.jhtime = jhtime;
	}
	public void setJyjj(String jyjj) {
		this.jyjj = jyjj;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setLxcode(String lxcode) {
		this.lxcode = lxcode;
	}
	public void setLxr(String lxr) {
		this.lxr = lxr;
	}
	public void setLxtype(String lxtype) {
		this.lxtype = lxtype;
	}
	public void setLyxz(String lyxz) {
		this.lyxz = lyxz;
	}
	public void setMsjj(String msjj) {
		this.msjj = msjj;
	}
	public void setNightNum(String nightNum) {
		this.nightNum = nightNum;
	}
	public void setStartAddressName(String startAddressName) {
		this.startAddressName = startAddressName;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public void setWeixId(String weixId) {
		this.weixId = weixId;
	}
	public void setYdxz(String ydxz) {
		this.ydxz = ydxz;
	}
	/**
	 * Writes the same 26 fields in the same order the Parcel constructor reads them, and flags is
	 * not consulted. Null fields are written as null strings, which readString returns as null
	 * again. So a record built from an empty JSON object survives the round trip with all fields
	 * still null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.lxcode);
		dest.writeString(this.code);
		dest.writeString(this.theme);
		dest.writeString(this.lxtype);
		dest.writeString(this.startAddressName);
		dest.writeString(this.endAddressName);
		dest.writeString(this.dayNum);
		dest.writeString(this.nightNum);
		dest.writeString(this.lyxz);
		dest.writeString(this.gwyzf);
		dest.writeString(this.jyjj);
		dest.writeString(this.msjj);
		dest.writeString(this.fwtel);
		dest.writeString(this.lxr);
		dest.writeString(this.keyword);
		dest.writeString(this.jhaddr);
		dest.writeString(this.jhtime);
		dest.writeString(this.ydxz);
		dest.writeString(this.img1);
		dest.writeString(this.img2);
		dest.writeString(this.img3);
		dest.writeString(this.lat);
		dest.writeString(this.lng);
		dest.writeString(this.chapara);
		dest.writeString(this.weixId);
	}
}
