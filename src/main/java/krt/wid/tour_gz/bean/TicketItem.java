/*
 * Holds one purchasable ticket type as strings read from a JSON object, plus an int count that no
 * JSON key feeds. The JSON constructor copies fifteen keys of the same names into the fields. The
 * count starts at zero and changes only through setNum.
 */
package krt.wid.tour_gz.bean;

import net.sf.json.JSONObject;

public class TicketItem {
	
	private String sl; //数量
	private String other;
	private String remark;
	private String code;
	private String type;
	private String ctime;
	private String discount; //折扣
	private String id; 
	private String jq_id; //景区id
	private String yxts; //有效天数
	private String initPrice; //市场价
	private String price; //价格
	private String name; //门票名称
	private String notice; //预订须知
	private String goods_table;
	
	/**
	 * Separate from sl: both constructors leave it at 0, and only setNum changes it afterwards.
	 */
	private int num;
	
	public TicketItem() {
	}
	
	/**
	 * All fifteen values go through getString, so prices, discount and valid days are kept as
	 * their string form, and a missing key makes the library throw before the object is built.
	 */
	public TicketItem(JSONObject json) {
		sl = json.getString("sl");
		other = json.getString("other");
		remark = json.getString("remark");
		code= json.getString("code");
		type = json.getString("type");
		ctime = json.getString("ctime");
		discount = json.getString("discount");
		id = json.getString("id");
		jq_id = json.getString("jq_id");
		yxts = json.getString("yxts");
		initPrice = json.getString("initPrice");
		price = json.getString("price");
		name = json.getString("name");
		notice = json.getString("notice");
		goods_table = json.getString("goods_table");
		// Set explicitly, so every freshly parsed item starts with a count of zero, whatever the
		// JSON holds.
		num = 0;
	}

	public String getCode() {
		return code;
	}

	public String getCtime() {
		return ctime;
	}

	public String getDiscount() {
		return discount;
	}

	public String getGoods_table() {
		return goods_table;
	}

	public String getId() {
		return id;
	}

	public String getInitPrice() {
		return initPrice;
	}

	public String getJq_id() {
		return jq_id;
	}

	public String getName() {
		return name;
	}

	public String getNotice() {
		return notice;
	}

	public int getNum() {
		return num;
	}

	public String getOther() {
		return other;
	}

	public String getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}

	public String getSl() {
		return sl;
	}

	public String getType() {
		return type;
	}

	public String getYxts() {
		return yxts;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setGoods_table(String goods_table) {
		this.goods_table = goods_table;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInitPrice(String initPrice) {
		this.initPrice = initPrice;
	}

	public void setJq_id(String jq_id) {
		this.jq_id = jq_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSl(String sl) {
		this.sl = sl;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setYxts(String yxts) {
		this.yxts = yxts;
	}
	
	

}
