/*
 * Holds one ticketed sight as display strings, filled either through the setters or in one step
 * from a JSON object whose key names differ from the field names. The score and both prices are
 * turned into strings on the way in. The distance text is never taken from the JSON.
 */
package krt.wid.tour_gz.bean;

import net.sf.json.JSONObject;

public class TicketInfo {
	private String id;
	private String lat;
	private String lng;
	private String code;
	private String viewname;
	private String fraction;
	private String price;
	private String costPrice;
	private String describe;
	private String photepath;
	/**
	 * Not read by the JSON constructor, so it stays null until setKiloString is called.
	 */
	private String kiloString;
	
	public TicketInfo() {
	}
	
	/**
	 * Each key is fetched with getString or getInt, which throw in this JSON library when the key
	 * is absent, so the input must carry all ten keys; name, score, type and src land in viewname,
	 * fraction, describe and photepath.
	 */
	public TicketInfo(JSONObject json) {
		id = json.getString("id");
		lat = json.getString("lat");
		lng = json.getString("lng");
		code = json.getString("code");
		viewname = json.getString("name");
		// The score and both prices are read as ints and appended to an empty string, so a price
		// of 120 is stored as "120".
		fraction = json.getInt("score")+"";
		costPrice = json.getInt("costprice")+"";
		price = json.getInt("price")+"";
		describe = json.getString("type");
		photepath = json.getString("src");
	}

	public String getCode() {
		return code;
	}

	public String getDescribe() {
		return describe;
	}

	public String getFraction() {
		return fraction;
	}

	public String getId() {
		return id;
	}

	public String getKiloString() {
		return kiloString;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getPhotepath() {
		return photepath;
	}

	public String getPrice() {
		return price;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public String getViewname() {
		return viewname;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setFraction(String fraction) {
		this.fraction = fraction;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKiloString(String kiloString) {
		this.kiloString = kiloString;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setPhotepath(String photepath) {
		this.photepath = photepath;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}

	public void setViewname(String viewname) {
		this.viewname = viewname;
	}
	
	

}
