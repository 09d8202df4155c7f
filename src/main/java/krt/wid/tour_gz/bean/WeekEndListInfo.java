/*
 * Holds one weekend list entry whose glist payload is kept as raw JSON text. The text goes in
 * glistO when the source held an object and in glistA when it held an array. The entry round-trips
 * through an Android Parcel by writing and reading its five strings in one fixed order.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.sf.json.JSONObject;

import krt.wid.tour_gz.navigation.AppUtils;

public class WeekEndListInfo implements Parcelable {
	
	
	private String src;
	private String type;
	private String title;
	private String glistO;
	private String glistA;
	
	public WeekEndListInfo() {
	}
	
	/**
	 * The read order must match writeToParcel; either glist field may be null, and Parcel returns
	 * it as null.
	 */
	public WeekEndListInfo(Parcel in) {
		src = in.readString();
		type = in.readString();
		title = in.readString();
		glistO = in.readString();
		glistA = in.readString();
	}

	// glistForm == 0: "glist" is an object, otherwise an array
	public WeekEndListInfo(JSONObject json,int glistForm) {
		// The two branches also take the title from different keys, name for the object form and
		// title for the array form; the other glist field stays null.
		if (glistForm == 0) {
			src = json.getString("src");
			type = json.getString("type");
			title = AppUtils.optString(json, "name");
			glistO = json.getJSONObject("glist").toString();
		}else {
			src = json.getString("src");
			type = json.getString("type");
			title = AppUtils.optString(json, "title");
			glistA = json.getJSONArray("glist").toString();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getGlistA() {
		return glistA;
	}

	public String getGlistO() {
		return glistO;
	}

	public String getSrc() {
		return src;
	}


	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setGlistA(String glistA) {
		this.glistA = glistA;
	}

	public void setGlistO(String glistO) {
		this.glistO = glistO;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(src);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(glistO);
		dest.writeString(glistA);
	}
	
	public static Parcelable.Creator<WeekEndListInfo> CREATOR = new WeekEndListInfoCreator();

}
