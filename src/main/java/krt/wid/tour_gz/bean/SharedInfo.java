/*
 * Plain holder for one shared post: author, date, text, photo path and name, all kept as strings
 * with no parsing or checks. A new instance has every field null until its setters are called.
 */
package krt.wid.tour_gz.bean;

public class SharedInfo {
	private String authorString;
	private String dateString;
	private String contextString;
	private String photopath;
	private String nameString;
	public String getAuthorString() {
		return authorString;
	}
	public String getContextString() {
		return contextString;
	}
	public String getDateString() {
		return dateString;
	}
	public String getNameString() {
		return nameString;
	}
	public String getPhotopath() {
		return photopath;
	}
	public void setAuthorString(String authorString) {
		this.authorString = authorString;
	}
	public void setContextString(String contextString) {
		this.contextString = contextString;
	}
	public void setDateString(String dateString) {
		this.dateString = dateString;
	}
	public void setNameString(String nameString) {
		this.nameString = nameString;
	}
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}
	
}
