/*
 * Holds one list row: an int img value, a msg string and an int hint count. The default
 * constructor leaves the ints zero and msg null.
 */
package krt.wid.tour_gz.bean;

public class MyPageListItem {
	private int img;
	private String msg;
	private int hintNum;

	public MyPageListItem() {
		super();
	}

	public int getHintNum() {
		return hintNum;
	}

	public int getImg() {
		return img;
	}

	public String getMsg() {
		return msg;
	}

	public void setHintNum(int hintNum) {
		this.hintNum = hintNum;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
