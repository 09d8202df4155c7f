/*
 * Holds one dated entry parsed from JSON, with its nested ticket list folded into two fixed slots
 * and a weekday name derived from the date. The constructor copies the scalar keys and scans the
 * ticket array once. Each element whose type is "1" goes into slot 1, and any other element goes
 * into slot 2. It then reads sl and computes weekday from ftdate.
 */
package krt.wid.tour_gz.bean;

import java.util.Calendar;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TqInfo {
	private String id ;
	private String lxid;
	private String lxcode;
	private String ftdate;
	private String flag;
	private String topNum;
	private String ctNum;
	private String sl;
	
	/**
	 * Chinese weekday name computed from ftdate by getWeek during JSON parsing; setFtdate does not
	 * recompute it.
	 */
	private String weekday;
	
	/**
	 * Filled from ticket elements of type "1"; all three stay null when the array has none.
	 */
	private String price1;
	private String id1;
	private String goods_table1;
	
	/**
	 * Filled from ticket elements of any type other than "1", and null when there are none.
	 */
	private String price2;
	private String id2;
	private String goods_table2;
	
	public TqInfo() {
	}
	
	public TqInfo(JSONObject json) {
		id = json.getString("id");
		lxid = json.getString("lxid");
		lxcode = json.getString("lxcode");
		ftdate = json.getString("ftdate");
		flag = json.getString("flag");
		topNum = json.getString("topNum");
		ctNum = json.getString("ctNum");
		JSONArray array = json.getJSONArray("ticket");
		// When several elements fall into the same slot, each overwrites the previous one, so only
		// the last element of each kind is kept.
		for (int i = 0; i< array.size(); i++) {
			if (array.getJSONObject(i).getString("type").equals("1")) {
				price1 = array.getJSONObject(i).getString("price");
				id1 = array.getJSONObject(i).getString("id");
				goods_table1 = array.getJSONObject(i).getString("goods_table");
			}else {
				price2 = array.getJSONObject(i).getString("price");
				id2 = array.getJSONObject(i).getString("id");
				goods_table2 = array.getJSONObject(i).getString("goods_table");
			}
		}
		sl = json.getString("sl");
		weekday = getWeek(ftdate);
	}
	
	/**
	 * Expects year, month and day separated by hyphens; fewer than three parts throws
	 * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
	 */
	private String getWeek(String data){
		String enweek="";
		String[] s = data.split("-");
        Calendar c = Calendar.getInstance();
        // Calendar months are zero based, so a month part of "3" is set as 2; the time of day is
        // left at the current time, which does not affect the weekday.
        c.set(Integer.valueOf(s[0]), Integer.valueOf(s[1])-1, Integer.valueOf(s[2]));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the default branch would return
        // the empty string.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			enweek = "星期日";
			break;
		case 2:
			enweek = "星期一";
			break;
		case 3:
			enweek = "星期二";
			break;
		case 4:
			enweek = "星期三";
			break;
		case 5:
			enweek = "星期四";
			break;
		case 6:
			enweek = "星期五";
			break;
		case 7:
			enweek = "星期六";
			break;
		default:
			break;
		}
        return enweek;
    }
	public String getCtNum() {
		return ctNum;
	}
	public String getFlag() {
		return flag;
	}
	public String getFtdate() {
		return ftdate;
	}
	public String getGoods_table1() {
		return goods_table1;
	}
	public String getGoods_table2() {
		return goods_table2;
	}
	public String getId() {
		return id;
	}
	public String getId1() {
		return id1;
	}
	public String getId2() {
		return id2;
	}
	public String getLxcode() {
		return lxcode;
	}
	public String getLxid() {
		return lxid;
	}
	public String getPrice1() {
		return price1;
	}
	public String getPrice2() {
		return price2;
	}
	public String getSl() {
		return sl;
	}
	public String getTopNum() {
		return topNum;
	}
	public String getWeekday() {
		return weekday;
	}
	public void setCtNum(String ctNum) {
		this.ctNum = ctNum;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setFtdate(String ftdate) {
		this.ftdate = ftdate;
	}
	public void setGoods_table1(String goods_table1) {
		this.goods_table1 = goods_table1;
	}
	public void setGoods_table2(String goods_table2) {
		this.goods_table2 = goods_table2;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setId1(String id1) {
		this.id1 = id1;
	}
	public void setId2(String id2) {
		this.id2 = id2;
	}
	public void setLxcode(String lxcode) {
		this.lxcode = lxcode;
	}
	public void setLxid(String lxid) {
		this.lxid = lxid;
	}
	public void setPrice1(String price1) {
		this.price1 = price1;
	}
	public void setPrice2(String price2) {
		this.price2 = price2;
	}
	public void setSl(String sl) {
		this.sl = sl;
	}
	public void setTopNum(String topNum) {
		this.topNum = topNum;
	}
	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	
	
	

}
