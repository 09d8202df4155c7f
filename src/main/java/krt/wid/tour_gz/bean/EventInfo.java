/*
 * Carries one event as sixteen strings. It is filled from a JSON object, rebuilt from an Android
 * Parcel, or left empty by the no-argument constructor and filled through setters. The JSON keys
 * mostly match the field names, but introduce comes from the key content, and kilo is not read
 * from JSON at all. writeToParcel and the Parcel constructor move all sixteen strings, kilo
 * included, in one shared order, so a kilo value set after parsing survives parcelling.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.sf.json.JSONObject;

public class EventInfo implements Parcelable {
	private String id; // 活动id
	private String name;// 活动名称
	private String activitytime; // 发布时间
	private String activityhost;// 活动主办方
	private String address; // 活动地址
	private String tel; // 电话号码
	private String src;
	private String movie;
	private String moviesm;
	private String goNum; // 参加人数
	private String introduce; // 简介
	private String lng;
	private String lat;
	private String code;
	private String kilo;
	private String weixId;

	/**
	 * Each getString call throws JSONException if its key is missing, so the object must carry id,
	 * name, activitytime, activityhost, address, tel, src, movie, moviesm, goNum, content, lng,
	 * lat, code and weixId.
	 */
	public EventInfo(JSONObject jo) {
		id = jo.getString("id");
		name = jo.getString("name");
		activitytime = jo.getString("activitytime");
		activityhost = jo.getString("activityhost");
		address = jo.getString("address");
		tel = jo.getString("tel");
		src = jo.getString("src");
		movie = jo.getString("movie");
		moviesm = jo.getString("moviesm");
		goNum = jo.getString("goNum");
		// The JSON key is content, not introduce; renaming either side breaks the mapping.
		introduce = jo.getString("content");
		lng = jo.getString("lng");
		lat = jo.getString("lat");
		code = jo.getString("code");
		// No JSON key feeds kilo; it starts as an empty string rather than null, and setKilo
		// supplies a value later.
		kilo = "";
		weixId = jo.getString("weixId");
	}

	/**
	 * Must read in the same sixteen-step order writeToParcel uses; a mismatch shifts every
	 * following field, for example lng would receive the lat value if those two lines were swapped
	 * on one side only.
	 */
	public EventInfo(Parcel source) {
		id = source.readString();
		name = source.readString();
		activitytime = source.readString();
		activityhost = source.readString();
		address = source.readString();
		tel = source.readString();
		src = source.readString();
		movie = source.readString();
		moviesm = source.readString();
		goNum = source.readString();
		introduce = source.readString();
		lng = source.readString();
		lat = source.readString();
		code = source.readString();
		kilo = source.readString();
		weixId = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(activitytime);
		dest.writeString(activityhost);
		dest.writeString(address);
		dest.writeString(tel);
		dest.writeString(src);
		dest.writeString(movie);
		dest.writeString(moviesm);
		dest.writeString(goNum);
		dest.writeString(introduce);
		dest.writeString(lng);
		dest.writeString(lat);
		dest.writeString(code);
		// kilo is written even though JSON parsing leaves it empty, so a value set with setKilo is
		// kept across a Parcel round trip.
		dest.writeString(kilo);
		dest.writeString(weixId);
	}

	public static Parcelable.Creator<EventInfo> CREATOR = new Creator<EventInfo>() {

		@Override
		public EventInfo createFromParcel(Parcel source) {
			return new EventInfo(source);
		}

		@Override
		public EventInfo[] newArray(int size) {
			return new EventInfo[size];
		}
	};

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public EventInfo() {
		super();
	}

	public String getActivityhost() {
		return activityhost;
	}

	public String getActivitytime() {
		return activitytime;
	}

	public String getAddress() {
		return address;
	}

	public String getCode() {
		return code;
	}

	public String getGoNum() {
		return goNum;
	}

	public String getId() {
		return id;
	}

	public String getIntroduce() {
		return introduce;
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

	public String getMovie() {
		return movie;
	}

	public String getMoviesm() {
		return moviesm;
	}

	public String getName() {
		return name;
	}

	public String getSrc() {
		return src;
	}

	public String getTel() {
		return tel;
	}

	public String getWeixId() {
		return weixId;
	}

	public void setActivityhost(String activityhost) {
		this.activityhost = activityhost;
	}

	public void setActivitytime(String activitytime) {
		this.activitytime = activitytime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setGoNum(String goNum) {
		this.goNum = goNum;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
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

	public void setMovie(String movie) {
		this.movie = movie;
	}

	public void setMoviesm(String moviesm) {
		this.moviesm = moviesm;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setWeixId(String weixId) {
		this.weixId = weixId;
	}

}
