/*
 * Carries one hotel record, built from a JSON object or rebuilt from an Android Parcel. JSON
 * parsing maps server keys to differently named fields and turns the single tgfw text into eight
 * amenity flags by substring search. It leaves score, reviews and kiloString empty for setters to
 * fill. The Parcel constructor is private and reached through CREATOR; it must read twelve
 * strings, eight flag bytes and twelve more strings in the exact order writeToParcel writes them.
 * getId and setId are aliases for getHotelid and setHotelid.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import krt.wid.tour_gz.navigation.AppUtils;
import net.sf.json.JSONObject;

public class HotelInfo implements Parcelable {

	private String hotelid; // 酒店id
	private String hotelName;// 酒店名称
	private String minprice; // 起步价格
	private String type; // 类型
	private String picpath;
	private String picpath2;
	private String picpath3;
	private String tel;
	private String address; // 地址
	private String score; // 评分
	private String reviews;// 评论数
	private String kiloString; // 距离我的位置的公里数
	/**
	 * The eight booleans from wifi to waterString come only from substrings of the tgfw value and
	 * are parcelled as single bytes.
	 */
	private boolean wifi;
	private boolean hotwater;
	private boolean breakfast;
	private boolean parking;
	private boolean clock;
	private boolean computer;
	private boolean hairString;
	private boolean waterString;
	private String lxr; // 联系人
	private String code; // 邀请二维码
	private String addtime;
	private String zanNum;
	private String lat;
	private String lng;
	private String introduction;// 简介
	private String sq; // 是否酒店特权会员
	private String bgtel;
	private String kytime;
	private String kfnum;
	private String content;

	/**
	 * Uses json-lib getString, which throws JSONException when a key is missing, so keys such as
	 * id, hname, xjtype, img1 to img3, tgfw, sq and kfnum are required; introduction and content
	 * go through AppUtils.optString instead.
	 */
	public HotelInfo(JSONObject jo) {
		hotelid = jo.getString("id");
		hotelName = jo.getString("hname");
		minprice = jo.getString("minprice");
		type = jo.getString("xjtype");
		picpath = jo.getString("img1");
		picpath2 = jo.getString("img2");
		picpath3 = jo.getString("img3");
		tel = jo.getString("tel");
		address = jo.getString("address");
		// score, reviews and kiloString have no JSON source here; they start as empty strings, not
		// null, until setters fill them.
		score = "";
		reviews = "";
		kiloString = "";
		// Each flag is true when the tgfw text contains the given label anywhere,
		// case-sensitively. For example, tgfw "WIFI,早餐" sets wifi and breakfast and leaves the
		// other six false, while "wifi" in lower case would set nothing. tgfw is fetched again for
		// every flag.
		wifi = jo.getString("tgfw").contains("WIFI");
		hotwater = jo.getString("tgfw").contains("热水");
		breakfast = jo.getString("tgfw").contains("早餐");
		parking = jo.getString("tgfw").contains("停车位");
		clock = jo.getString("tgfw").contains("叫醒服务");
		computer = jo.getString("tgfw").contains("电脑");
		hairString = jo.getString("tgfw").contains("吹风机");
		waterString = jo.getString("tgfw").contains("免费瓶装水");
		lxr = jo.getString("lxr");
		code = jo.getString("code");
		addtime = jo.getString("addtime");
		zanNum = jo.getString("zanNum");
		lat = jo.getString("lat");
		lng = jo.getString("lng");
		introduction = AppUtils.optString(jo, "introduction");
		sq = jo.getString("sq");
		bgtel = jo.getString("bgtel");
		kytime = jo.getString("kytime");
		kfnum = jo.getString("kfnum");
		content = AppUtils.optString(jo, "content");
	}

	/**
	 * Private, so only CREATOR builds instances from a Parcel. Each flag byte is compared with 1,
	 * matching writeToParcel, which writes 1 for true and 0 for false; any other byte value would
	 * read as false.
	 */
	private HotelInfo(Parcel source) {
		hotelid = source.readString();
		hotelName = source.readString();
		minprice = source.readString();
		type = source.readString();
		picpath = source.readString();
		picpath2 = source.readString();
		picpath3 = source.readString();
		tel = source.readString();
		address = source.readString();
		score = source.readString();
		reviews = source.readString();
		kiloString = source.readString();
		wifi = source.readByte() == 1 ? true : false;
		hotwater = source.readByte() == 1 ? true : false;
		breakfast = source.readByte() == 1 ? true : false;
		parking = source.readByte() == 1 ? true : false;
		clock = source.readByte() == 1 ? true : false;
		computer = source.readByte() == 1 ? true : false;
		hairString = source.readByte() == 1 ? true : false;
		waterString = source.readByte() == 1 ? true : false;
		lxr = source.readString();
		code = source.readString();
		addtime = source.readString();
		zanNum = source.readString();
		lat = source.readString();
		lng = source.readString();
		introduction = source.readString();
		sq = source.readString();
		bgtel = source.readString();
		kytime = source.readString();
		kfnum = source.readString();
		content = source.readString();
	}

	/**
	 * Returns 0 because only strings and bytes are written, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order is the wire format: twelve strings, then the eight amenity flags as bytes in
	 * wifi, hotwater, breakfast, parking, clock, computer, hairString, waterString order, then
	 * twelve strings; the Parcel constructor must mirror any change.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(hotelid);
		dest.writeString(hotelName);
		dest.writeString(minprice);
		dest.writeString(type);
		dest.writeString(picpath);
		dest.writeString(picpath2);
		dest.writeString(picpath3);
		dest.writeString(tel);
		dest.writeString(address);
		dest.writeString(score);
		dest.writeString(reviews);
		dest.writeString(kiloString);
		dest.writeByte((byte) (wifi ? 1 : 0));
		dest.writeByte((byte) (hotwater ? 1 : 0));
		dest.writeByte((byte) (breakfast ? 1 : 0));
		dest.writeByte((byte) (parking ? 1 : 0));
		dest.writeByte((byte) (clock ? 1 : 0));
		dest.writeByte((byte) (computer ? 1 : 0));
		dest.writeByte((byte) (hairString ? 1 : 0));
		dest.writeByte((byte) (waterString ? 1 : 0));
		dest.writeString(lxr);
		dest.writeString(code);
		dest.writeString(addtime);
		dest.writeString(zanNum);
		dest.writeString(lat);
		dest.writeString(lng);
		dest.writeString(introduction);
		dest.writeString(sq);
		dest.writeString(bgtel);
		dest.writeString(kytime);
		dest.writeString(kfnum);
		dest.writeString(content);
	}

	/**
	 * Android finds this static field named CREATOR to rebuild HotelInfo objects from a Parcel and
	 * to allocate arrays of them.
	 */
	public static Parcelable.Creator<HotelInfo> CREATOR = new Creator<HotelInfo>() {

		@Override
		public HotelInfo createFromParcel(Parcel source) {
			// Calls the private Parcel constructor, which is reachable here because this anonymous
			// class is nested in HotelInfo.
			return new HotelInfo(source);
		}

		@Override
		public HotelInfo[] newArray(int size) {
			return new HotelInfo[size];
		}
	};

	public String getAddress() {
		return address;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getBgtel() {
		return bgtel;
	}

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getHotelid() {
		return hotelid;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		// Returns hotelid, the same value as getHotelid; there is no separate id field.
		return hotelid;
	}

	public String getIntroduction() {
		return introduction;
	}

	/**
	 * @return the kfnum
	 */
	public String getKfnum() {
		return kfnum;
	}

	public String getKiloString() {
		return kiloString;
	}

	/**
	 * @return the kytime
	 */
	public String getKytime() {
		return kytime;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getLxr() {
		return lxr;
	}

	public String getMinprice() {
		return minprice;
	}

	public String getPicpath() {
		return picpath;
	}

	public String getPicpath2() {
		return picpath2;
	}

	public String getPicpath3() {
		return picpath3;
	}

	public String getReviews() {
		return reviews;
	}

	public String getScore() {
		return score;
	}

	public String getSq() {
		return sq;
	}

	public String getTel() {
		return tel;
	}

	public String getType() {
		return type;
	}

	public String getZanNum() {
		return zanNum;
	}

	public boolean isBreakfast() {
		return breakfast;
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

	public boolean isHotwater() {
		return hotwater;
	}

	public boolean isParking() {
		return parking;
	}

	/**
	 * @return the waterString
	 */
	public boolean isWaterString() {
		return waterString;
	}

	public boolean isWifi() {
		return wifi;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/**
	 * @param bgtel
	 *            the bgtel to set
	 */
	public void setBgtel(String bgtel) {
		this.bgtel = bgtel;
	}

	/**
	 * Setting a flag here does not touch any stored tgfw text; the original text is not kept on
	 * the object.
	 */
	public void setBreakfast(boolean breakfast) {
		this.breakfast = breakfast;
	}

	public void setClock(boolean clock) {
		this.clock = clock;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setComputer(boolean computer) {
		this.computer = computer;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setHairString(boolean hairString) {
		this.hairString = hairString;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public void setHotwater(boolean hotwater) {
		this.hotwater = hotwater;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		// Writes hotelid, so setId and setHotelid overwrite the same value.
		this.hotelid = id;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * @param kfnum
	 *            the kfnum to set
	 */
	public void setKfnum(String kfnum) {
		this.kfnum = kfnum;
	}

	/**
	 * The only way kiloString gets a non-empty value after JSON parsing; it is carried through
	 * parcelling.
	 */
	public void setKiloString(String kiloString) {
		this.kiloString = kiloString;
	}

	/**
	 * @param kytime
	 *            the kytime to set
	 */
	public void setKytime(String kytime) {
		this.kytime = kytime;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}

	public void setParking(boolean parking) {
		this.parking = parking;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public void setPicpath2(String picpath2) {
		this.picpath2 = picpath2;
	}

	public void setPicpath3(String picpath3) {
		this.picpath3 = picpath3;
	}

	public void setReviews(String reviews) {
		this.reviews = reviews;
	}

	/**
	 * score and reviews likewise stay empty after JSON parsing until set here or through
	 * setReviews.
	 */
	public void setScore(String score) {
		this.score = score;
	}

	public void setSq(String sq) {
		this.sq = sq;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param waterString
	 *            the waterString to set
	 */
	public void setWaterString(boolean waterString) {
		this.waterString = waterString;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}

}
