/*
 * Holds a name, an image URL and a number taken from a JSON object, with a getter and setter for
 * each.
 */
package krt.wid.tour_gz.bean;

import net.sf.json.JSONObject;

public class YWZTInfo {
	private String name, url;
	private int jsonno;

	public YWZTInfo() {
		super();
	}

	public YWZTInfo(JSONObject json) {
		name = json.getString("name");
		// The "ywzt" value arrives as text and must parse as a decimal int, so "3" gives 3;
		// anything else makes Integer.valueOf throw NumberFormatException.
		jsonno = Integer.valueOf(json.getString("ywzt"));
		url = json.getString("img");
	}

	public int getJsonno() {
		return jsonno;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public void setJsonno(int jsonno) {
		this.jsonno = jsonno;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
