/*
 * Holds one venue record, built from a server JSON object and passed between Android components as
 * a Parcel. The JSON constructor copies text fields and derives eight amenity flags by searching
 * the tgfw text for fixed labels. writeToParcel and the private Parcel constructor carry 19
 * strings, then 8 one-byte flags, then the content string, in one shared order. kiloString is
 * neither read from JSON nor parcelled, so it holds a value only after setKiloString on the same
 * instance.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import krt.wid.tour_gz.navigation.AppUtils;
import net.sf.json.JSONObject;

public class RestaurantInfo implements Parcelable {

	private String id;
	private String cgname;
	private String lxname;
	private String dctel;
	private String cgaddress;
	private String cgintroduce;
	private String code;
	private String lat;
	private String lng;
	private String img1;
	private String img2;
	private String img3;
	private String sq;
	private String kytime;
	private String tgfw;
	private String bgtel;
	private String web;

	/**
	 * These flags are derived from tgfw only in the JSON constructor and are stored separately, so
	 * setTgfw does not update them.
	 */
	private boolean wifi;
	private boolean hotwater;
	private boolean breakfast;
	private boolean parking;
	private boolean clock;
	private boolean computer;
	private boolean hairString;
	private boolean waterString;

	/**
	 * Set only through setKiloString. It is left out of writeToParcel, so after a Parcel round
	 * trip it is null.
	 */
	private String kiloString;// 现在没有这个值.
	
	/**
	 * score and reviews are empty strings, not null, when the JSON object lacks the key.
	 */
	private String score;
	private String reviews;
	
	

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getReviews() {
		return reviews;
	}

	public void setReviews(String reviews) {
		this.reviews = reviews;
	}

	/**
	 * Declared among the accessors but parcelled last, after the eight flag bytes.
	 */
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCgname() {
		return cgname;
	}

	public void setCgname(String cgname) {
		this.cgname = cgname;
	}

	public String getLxname() {
		return lxname;
	}

	public void setLxname(String lxname) {
		this.lxname = lxname;
	}

	public String getDctel() {
		return dctel;
	}

	public void setDctel(String dctel) {
		this.dctel = dctel;
	}

	public String getCgaddress() {
		return cgaddress;
	}

	public void setCgaddress(String cgaddress) {
		this.cgaddress = cgaddress;
	}

	public String getCgintroduce() {
		return cgintroduce;
	}

	public void setCgintroduce(String cgintroduce) {
		this.cgintroduce = cgintroduce;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getSq() {
		return sq;
	}

	public void setSq(String sq) {
		this.sq = sq;
	}

	public String getKytime() {
		return kytime;
	}

	public void setKytime(String kytime) {
		this.kytime = kytime;
	}

	public String getTgfw() {
		return tgfw;
	}

	public void setTgfw(String tgfw) {
		this.tgfw = tgfw;
	}

	public String getBgtel() {
		return bgtel;
	}

	public void setBgtel(String bgtel) {
		this.bgtel = bgtel;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Android finds this static field by the name CREATOR to rebuild instances, so the name must
	 * not change.
	 */
	public static Parcelable.Creator<RestaurantInfo> CREATOR = new RestaurantInfoCreator();

	private static class RestaurantInfoCreator implements
			Parcelable.Creator<RestaurantInfo> {

		@Override
		public RestaurantInfo createFromParcel(Parcel source) {
			return new RestaurantInfo(source);
		}

		@Override
		public RestaurantInfo[] newArray(int size) {
			return new RestaurantInfo[size];
		}

	}

	/**
	 * Private, so instances come back from a Parcel only through CREATOR. The reads must follow
	 * writeToParcel exactly: 19 strings, then 8 flag bytes, then content.
	 */
	private RestaurantInfo(Parcel p) {
		id = p.readString();
		cgname = p.readString();
		lxname = p.readString();
		dctel = p.readString();
		cgaddress = p.readString();
		cgintroduce = p.readString();
		code = p.readString();
		lat = p.readString();
		lng = p.readString();
		img1 = p.readString();
		img2 = p.readString();
		img3 = p.readString();
		sq = p.readString();
		kytime = p.readString();
		tgfw = p.readString();
		bgtel = p.readString();
		web = p.readString();
		score = p.readString();
		reviews = p.readString();
		// Any byte other than 1 reads as false; writeToParcel writes only 1 or 0.
		wifi = (p.readByte() == 1);
		hotwater = (p.readByte() == 1);
		breakfast = (p.readByte() == 1);
		parking = (p.readByte() == 1);
		clock = (p.readByte() == 1);
		computer = (p.readByte() == 1);
		hairString = (p.readByte() == 1);
		waterString = (p.readByte() == 1);

		content = p.readString();
	}

	/**
	 * json-lib's getString throws JSONException when a key is missing. This makes id, name, lxr,
	 * tel, address, code, lat, lng, img1 to img3, sq, kytime, tgfw, bgtel and web required.
	 * summary and content go through AppUtils.optString instead, and score and reviews are checked
	 * with has first.
	 */
	public RestaurantInfo(JSONObject jsonObject) {
		this.id = jsonObject.getString("id");// 关键字id
		this.cgname = jsonObject.getString("name");// 名称
		this.lxname = jsonObject.getString("lxr");// 联系人
		this.dctel = jsonObject.getString("tel");// 电话
		this.cgaddress = jsonObject.getString("address");// 地址
		this.cgintroduce = AppUtils.optString(jsonObject, "summary");// 备注
		this.code = jsonObject.getString("code");// code
		this.lat = jsonObject.getString("lat");// lat
		this.lng = jsonObject.getString("lng");// lng
		this.img1 = jsonObject.getString("img1");// img1
		this.img2 = jsonObject.getString("img2");// img2
		this.img3 = jsonObject.getString("img3");// img3
		this.sq = jsonObject.getString("sq");// 商圈
		this.kytime = jsonObject.getString("kytime");// 开业时间
		this.tgfw = jsonObject.getString("tgfw");// TGFW
		this.bgtel = jsonObject.getString("bgtel");// BGTel
		this.web = jsonObject.getString("web");
		this.score = jsonObject.has("score")?jsonObject.getString("score"):"";
		this.reviews = jsonObject.has("reviews")?jsonObject.getString("reviews"):"";

		// Each flag is a case-sensitive substring test on tgfw. For tgfw "WIFI,停车位", wifi and
		// parking become true and the other six are false, while a lower-case "wifi" would leave
		// wifi false.
		this.wifi = jsonObject.getString("tgfw").contains("WIFI");// WIFI标志
		this.hotwater = jsonObject.getString("tgfw").contains("热水");// 热水
		this.breakfast = jsonObject.getString("tgfw").contains("早餐");// 早餐
		this.parking = jsonObject.getString("tgfw").contains("停车位");// 停车位
		this.clock = jsonObject.getString("tgfw").contains("叫醒服务");// 叫醒服务
		this.computer = jsonObject.getString("tgfw").contains("电脑");// 电脑
		this.hairString = jsonObject.getString("tgfw").contains("吹风机");
		this.waterString = jsonObject.getString("tgfw").contains("免费瓶装水");

		this.content = AppUtils.optString(jsonObject, "content");

	}

	public boolean isWifi() {
		return wifi;
	}

	public boolean isHotwater() {
		return hotwater;
	}

	public boolean isBreakfast() {
		return breakfast;
	}

	public boolean isParking() {
		return parking;
	}

	public boolean isClock() {
		return clock;
	}

	public boolean isComputer() {
		return computer;
	}

	public boolean isHairString() {
		return hairString;
	}

	public boolean isWaterString() {
		return waterString;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	public void setHotwater(boolean hotwater) {
		this.hotwater = hotwater;
	}

	public void setBreakfast(boolean breakfast) {
		this.breakfast = breakfast;
	}

	public void setParking(boolean parking) {
		this.parking = parking;
	}

	public void setClock(boolean clock) {
		this.clock = clock;
	}

	public void setComputer(boolean computer) {
		this.computer = computer;
	}

	public void setHairString(boolean hairString) {
		this.hairString = hairString;
	}

	public void setWaterString(boolean waterString) {
		this.waterString = waterString;
	}

	public String getKiloString() {
		return kiloString;
	}

	public void setKiloString(String kiloString) {
		this.kiloString = kiloString;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(cgname);
		dest.writeString(lxname);
		dest.writeString(dctel);
		dest.writeString(cgaddress);
		dest.writeString(cgintroduce);
		dest.writeString(code);
		dest.writeString(lat);
		dest.writeString(lng);
		dest.writeString(img1);
		dest.writeString(img2);
		dest.writeString(img3);
		dest.writeString(sq);
		dest.writeString(kytime);
		dest.writeString(tgfw);
		dest.writeString(bgtel);
		dest.writeString(web);
		dest.writeString(score);
		dest.writeString(reviews);

		// Each boolean goes out as one byte, 1 for true and 0 for false, in the same order the
		// Parcel constructor reads them.
		dest.writeByte((byte) (wifi ? 1 : 0));
		dest.writeByte((byte) (hotwater ? 1 : 0));
		dest.writeByte((byte) (breakfast ? 1 : 0));
		dest.writeByte((byte) (parking ? 1 : 0));
		dest.writeByte((byte) (clock ? 1 : 0));
		dest.writeByte((byte) (computer ? 1 : 0));
		dest.writeByte((byte) (hairString ? 1 : 0));
		dest.writeByte((byte) (waterString ? 1 : 0));

		// content must stay after the flag bytes to match the reader.
		dest.writeString(content);

	}

}
