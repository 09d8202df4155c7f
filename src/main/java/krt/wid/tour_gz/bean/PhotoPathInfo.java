/*
 * Holds a folder name, a picture count and a toppath string for one folder entry. Fields start
 * null or zero until the setters fill them.
 */
package krt.wid.tour_gz.bean;

public class PhotoPathInfo {
	private String foldername;
	private int piccounts;
	private String toppath;

	public String getFoldername() {
		return foldername;
	}

	public int getPiccounts() {
		return piccounts;
	}

	public String getToppath() {
		return toppath;
	}

	public void setFoldername(String foldername) {
		this.foldername = foldername;
	}

	public void setPiccounts(int piccounts) {
		this.piccounts = piccounts;
	}

	public void setToppath(String toppath) {
		this.toppath = toppath;
	}

}
