/*
 * Carries one user travel post, built either from a JSON post plus a code-to-city-name map or
 * rebuilt from an Android Parcel. writeToParcel writes sixteen strings and the Parcel constructor
 * reads them back in the same order, so the two lists must change together. CREATOR is the field
 * Android uses to rebuild instances. The body text is exposed twice, through getDetail and
 * setDetail and through the getContext and setContext aliases.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.sf.json.JSONObject;

public class TravelInfo implements Parcelable{
	
	private String mebId;
	private String mebName;
	private String code;
	private String cityname; //城市名
	private String upNum; //点赞数
	private String downNum;
	private String timeString; //发表时间
	private String address; //地址
	private String detail; //正文
	
	private String ppath1;
	private String ppath2;
	private String ppath3;
	private String lat;
	private String lng;
	private String id;
	private String redis_id;
	
	public TravelInfo() {
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
	 * reordering a field on one side only would shift every later value into the wrong field.
	 */
	public TravelInfo(Parcel in) {
		mebId = in.readString();
		mebName = in.readString();
		code = in.readString();
		cityname = in.readString();
		upNum = in.readString();
		downNum = in.readString();
		timeString = in.readString();
		address = in.readString();
		detail = in.readString();
		ppath1 = in.readString();
		ppath2 = in.readString();
		ppath3 = in.readString();
		lat = in.readString();
		lng = in.readString();
		id = in.readString();
		redis_id = in.readString();
	}
	
	
	/**
	 * Some keys map to fields with other names: addtime fills timeString, and img01 to img03 fill
	 * ppath1 to ppath3. Every post key is required, since getString throws when one is missing.
	 */
	public TravelInfo(JSONObject json,JSONObject countyNames) {
		mebId = json.getString("mebId");
		mebName = json.getString("mebName");
		code = json.getString("code");
		// cityname is looked up in countyNames by the post's code; when the map has no entry, it
		// stays null instead of failing.
		if (countyNames.has(code)) {
			cityname = countyNames.getString(code);
		}
		upNum = json.getString("upNum");
		downNum = json.getString("downNum");
		timeString = json.getString("addtime");
		address = json.getString("address");
		detail = json.getString("detail");
		ppath1 = json.getString("img01");
		ppath2 = json.getString("img02");
		ppath3 = json.getString("img03");
		lat = json.getString("lat");
		lng = json.getString("lng");
		id = json.getString("id");
		redis_id = json.getString("redis_id");
	}

	public String getAddress() {
		return address;
	}

	public String getCityname() {
		return cityname;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Alias of getDetail; both return the same field.
	 */
	public String getContext() {
		return detail;
	}

	public String getDetail() {
		return detail;
	}

	public String getDownNum() {
		return downNum;
	}
	
	public String getId() {
		return id;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getMebId() {
		return mebId;
	}

	public String getMebName() {
		return mebName;
	}

	public String getPpath1() {
		return ppath1;
	}

	public String getPpath2() {
		return ppath2;
	}

	public String getPpath3() {
		return ppath3;
	}

	public String getRedis_id() {
		return redis_id;
	}

	public String getTimeString() {
		return timeString;
	}

	public String getUpNum() {
		return upNum;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Writes the same field as setDetail, so the two setters overwrite each other.
	 */
	public void setContext(String context) {
		this.detail = context;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDownNum(String downNum) {
		this.downNum = downNum;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setMebId(String mebId) {
		this.mebId = mebId;
	}

	public void setMebName(String mebName) {
		this.mebName = mebName;
	}

	public void setPpath1(String ppath1) {
		this.ppath1 = ppath1;
	}

	public void setPpath2(String ppath2) {
		this.ppath2 = ppath2;
	}

	public void setPpath3(String ppath3) {
		this.ppath3 = ppath3;
	}

	public void setRedis_id(String redis_id) {
		this.redis_id = redis_id;
	}

	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}

	public void setUpNum(String upNum) {
		this.upNum = upNum;
	}

	/**
	 * Android looks up this public static field by name to recreate instances from a Parcel.
	 */
	public static  Parcelable.Creator<TravelInfo> CREATOR = new TravelInfoCreator();

	/**
	 * 0 means the parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the contract with the Parcel constructor; writeString accepts null
		// strings, and they are read back as null.
		dest.writeString(mebId);
		dest.writeString(mebName);
		dest.writeString(code);
		dest.writeString(cityname);
		dest.writeString(upNum);
		dest.writeString(downNum);
		
		dest.writeString(timeString);
		dest.writeString(address);
		dest.writeString(detail);
		dest.writeString(ppath1);
		dest.writeString(ppath2);
		
		dest.writeString(ppath3);
		dest.writeString(lat);
		dest.writeString(lng);
		dest.writeString(id);
		dest.writeString(redis_id);
	}
}
