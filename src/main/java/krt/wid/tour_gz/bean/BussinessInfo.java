/*
 * Carries one business entry as nine strings, built either from a JSON object or from an Android
 * Parcel. The JSON constructor copies each field from the key of the same name. writeToParcel and
 * the Parcel constructor move the same nine strings in one fixed order, so the object can be
 * passed between components. Getters and setters just read and replace fields.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.sf.json.JSONObject;

public class BussinessInfo implements Parcelable {
	private String id; // 商家id
	private String fwname;// 店名称
	private String img1;
	private String img2;
	private String img3;
	private String price; // 起步价格
	private String summary;
	private String remark;
	private String content;

	/**
	 * Uses json-lib getString, which throws JSONException when a key is absent, so all nine keys
	 * must be present in jo.
	 */
	public BussinessInfo(JSONObject jo) {
		id = jo.getString("id");
		fwname = jo.getString("fwname");
		img1 = jo.getString("img1");
		img2 = jo.getString("img2");
		img3 = jo.getString("img3");
		price = jo.getString("price");
		summary = jo.getString("summary");
		remark = jo.getString("remark");
		content = jo.getString("content");
	}

	/**
	 * Reads strings in exactly the order writeToParcel writes them; adding, removing or reordering
	 * a field must change both methods together, or every later field is shifted.
	 */
	public BussinessInfo(Parcel source) {
		id = source.readString();
		fwname = source.readString();
		img1 = source.readString();
		img2 = source.readString();
		img3 = source.readString();
		price = source.readString();
		summary = source.readString();
		remark = source.readString();
		content = source.readString();
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(fwname);
		dest.writeString(img1);
		dest.writeString(img2);
		dest.writeString(img3);
		dest.writeString(price);
		dest.writeString(summary);
		dest.writeString(remark);
		dest.writeString(content);
	}

	/**
	 * Android looks up this static field named CREATOR to rebuild BussinessInfo objects from a
	 * Parcel and to allocate arrays of them.
	 */
	public static Parcelable.Creator<BussinessInfo> CREATOR = new Creator<BussinessInfo>() {

		@Override
		public BussinessInfo createFromParcel(Parcel source) {
			return new BussinessInfo(source);
		}

		@Override
		public BussinessInfo[] newArray(int size) {
			return new BussinessInfo[size];
		}
	};

	public String getContent() {
		return content;
	}

	public String getFwname() {
		return fwname;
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

	public String getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}

	public String getSummary() {
		return summary;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFwname(String fwname) {
		this.fwname = fwname;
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

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
