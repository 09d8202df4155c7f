/*
 * Holds one scenery listing: background path, name, price, a group-tour state and a resource
 * level. It is filled either through setters or from an org.json object whose keys are shorter
 * than the field names.
 */
package krt.wid.tour_gz.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneryItem {
	private String bgpath;//------背景路径
	private String name; //------名称
	private String price;//-------价格
	
	private int tgstate;//------组团状态
	private int level;  //------资源等级
	
	public SceneryItem(){
		super();
	}
	
	/**
	 * Maps key "bg" to bgpath and "tg" to tgstate. Every key is required: getString or getInt
	 * throws JSONException when one is missing or, for the two ints, not convertible to a number,
	 * so no partly filled item is returned.
	 */
	public SceneryItem(JSONObject obj) throws JSONException{
		this.bgpath = obj.getString("bg");
		this.tgstate = obj.getInt("tg");
		this.name = obj.getString("name");
		this.level = obj.getInt("level");
		this.price = obj.getString("price");
		
	}
	
	public String getBgpath() {
		return bgpath;
	}
	public int getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	
	public int getTgstate() {
		return tgstate;
	}
	public void setBgpath(String bgpath) {
		this.bgpath = bgpath;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setTgstate(int tgstate) {
		this.tgstate = tgstate;
	}
}
