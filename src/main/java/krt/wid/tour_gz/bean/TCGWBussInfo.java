/*
 * Holds one item record in eleven public string fields, also exposed through getters and setters.
 * It is filled from a json-lib JSONObject or rebuilt from an Android Parcel. The Parcel
 * constructor and writeToParcel handle the fields in the same order, id through content, and must
 * be changed together. There is no no-arg constructor, so every instance comes from one of those
 * two sources.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.sf.json.JSONObject;

public class TCGWBussInfo implements Parcelable{

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel.
	 */
	public static Creator<TCGWBussInfo> CREATOR =  new TCGWBussInfoCreator();
	/**
	 * The fields are public, so callers can change them directly without the setters; both paths
	 * write the same storage.
	 */
	public String id;//id
	public String name;//名称
	public String price;//价格
	public String img;//图片
	public String summary;//简介
	public String remark;//备注
	public String zanNum;//点赞数
	public String tcdname;//名称
	public String tcdaddress;//地址
	public String lxtel;//电话
	public String content;//内容
	public TCGWBussInfo(Parcel in){
		this.id = in.readString();
		this.name = in.readString();
		this.price = in.readString();
		this.img = in.readString();
		this.summary = in.readString();
		this.remark = in.readString();
		this.zanNum = in.readString();
		this.tcdname = in.readString();
		this.tcdaddress = in.readString();
		this.lxtel = in.readString();
		this.content = in.readString();
	}
	/**
	 * Every key is read with getString, so each of the eleven must be present; json-lib's
	 * getString throws a JSONException for a missing key. This differs from the optional AppUtils
	 * lookups in the route and strategy records. A null argument fails at the first call.
	 */
	public TCGWBussInfo(JSONObject object){
		this.id = object.getString("id");//id
		this.name = object.getString("name");//名称
		this.price = object.getString("price");//价格
		this.img = object.getString("img");//图片
		this.summary = object.getString("summary");//简介
		this.remark = object.getString("remark");//备注
		this.zanNum = object.getString("zanNum");//点赞数
		this.tcdname = object.getString("tcdname");//名称
		this.tcdaddress = object.getString("tcdaddress");//地址
		this.lxtel = object.getString("lxtel");//电话
		this.content = object.getString("content");//内容
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The order here mirrors the Parcel constructor. Swapping the name and price writes in only
	 * this method would hand each field the other's value on the receiving side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.price);
		dest.writeString(this.img);
		dest.writeString(this.summary);
		dest.writeString(this.remark);
		dest.writeString(this.zanNum);
		dest.writeString(this.tcdname);
		dest.writeString(this.tcdaddress);
		dest.writeString(this.lxtel);
		dest.writeString(this.content);
	}
	public String getContent() {
		return content;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public String getLxtel() {
		return lxtel;
	}
	public String getName() {
		return name;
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
	public String getTcdaddress() {
		return tcdaddress;
	}
	public String getTcdname() {
		return tcdname;
	}
	public String getZanNum() {
		return zanNum;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setLxtel(String lxtel) {
		this.lxtel = lxtel;
	}
	public void setName(String name) {
		this.name = name;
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
	public void setTcdaddress(String tcdaddress) {
		this.tcdaddress = tcdaddress;
	}
	public void setTcdname(String tcdname) {
		this.tcdname = tcdname;
	}
	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}
	
}
