/*
 * Holds one attraction-style record as plain strings and moves it between Android components. The
 * JSON constructor fills it from a server object through AppUtils.optString, and the setters can
 * change it afterwards. writeToParcel and the Parcel constructor carry it across a Parcel. Every
 * field is a String, so coordinates, prices, scores and counts stay unparsed text. The Parcel
 * reader and writer share one fixed slot order, so a field added to one must be added at the same
 * position in the other.
 */
package krt.wid.tour_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import krt.wid.tour_gz.navigation.AppUtils;
import net.sf.json.JSONObject;

public class RMJDInfo implements Parcelable {
	private String jdid;
	private String jdlat;
	private String jdlng;
	private String jdname;
	/**
	 * No JSON key feeds this field: the JSON constructor sets it to an empty string, so it holds a
	 * value only after setJdkilo or when it is read from a Parcel.
	 */
	private String jdkilo;
	private String jdimgpath;
	private String jdcontext;
	/**
	 * goNum and wantNum each take two slots in the Parcel layout, slots 8–9 and 28–29 of 37
	 * strings.
	 */
	private String goNum;
	private String wantNum;

	/**
	 * The fields from jdtype to tel are parcelled in declaration order, directly after the first
	 * goNum/wantNum pair.
	 */
	private String jdtype;
	private String  jdhotspot;
	private String  jdscore;
	private String  jdcostprice;
	private String  jdprice;
	private String jqdz;
	private String kfsj;
	private String kfsj2;
	private String sd;
	private String code;
	private String tgstate;
	private String njlstate;
	private String kfstate;
	private String ywzt;
	private String bhd;
	private String lxr;
	private String tel;
	private String content;
	private  String src2;
	private  String src3;
	private String weixId;
	private String title;
	private String tj;
	private String htel;
	private String jtxl;
	private String mapImg;
	
	
	
	public String getJtxl() {
		return jtxl;
	}
	public String getHtel() {
		return htel;
	}
	public String getJdtype() {
		return jdtype;
	}
	public String getJdhotspot() {
		return jdhotspot;
	}
	public String getJdscore() {
		return jdscore;
	}
	public String getJdcostprice() {
		return jdcostprice;
	}
	public String getJdprice() {
		return jdprice;
	}
	public String getJqdz() {
		return jqdz;
	}
	public String getKfsj() {
		return kfsj;
	}
	public String getKfsj2() {
		return kfsj2;
	}
	public String getSd() {
		return sd;
	}
	public String getCode() {
		return code;
	}
	public String getTgstate() {
		return tgstate;
	}
	public String getNjlstate() {
		return njlstate;
	}
	public String getKfstate() {
		return kfstate;
	}
	public String getYwzt() {
		return ywzt;
	}
	public String getBhd() {
		return bhd;
	}
	public String getLxr() {
		return lxr;
	}
	public String getTel() {
		return tel;
	}

	public void setJdtype(String jdtype) {
		this.jdtype = jdtype;
	}
	public void setJdhotspot(String jdhotspot) {
		this.jdhotspot = jdhotspot;
	}
	public void setJdscore(String jdscore) {
		this.jdscore = jdscore;
	}
	public void setJdcostprice(String jdcostprice) {
		this.jdcostprice = jdcostprice;
	}
	public void setJdprice(String jdprice) {
		this.jdprice = jdprice;
	}
	public void setJqdz(String jqdz) {
		this.jqdz = jqdz;
	}
	public void setKfsj(String kfsj) {
		this.kfsj = kfsj;
	}
	public void setKfsj2(String kfsj2) {
		this.kfsj2 = kfsj2;
	}
	public void setSd(String sd) {
		this.sd = sd;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setTgstate(String tgstate) {
		this.tgstate = tgstate;
	}
	public void setNjlstate(String njlstate) {
		this.njlstate = njlstate;
	}
	public void setKfstate(String kfstate) {
		this.kfstate = kfstate;
	}
	public void setYwzt(String ywzt) {
		this.ywzt = ywzt;
	}
	public void setBhd(String bhd) {
		this.bhd = bhd;
	}
	public void setLxr(String lxr) {
		this.lxr = lxr;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}

	

	/**
	 * Android finds this static field by the name CREATOR when it rebuilds instances from a
	 * Parcel, so the name must not change.
	 */
	public static Creator<RMJDInfo> CREATOR=new RMJDInfoCreator();
	private static class RMJDInfoCreator implements Creator<RMJDInfo>{

		@Override
		public RMJDInfo createFromParcel(Parcel source) {
			return new RMJDInfo(source);
		}

		@Override
		public RMJDInfo[] newArray(int size) {
			
			// Returns an array of nulls of the requested length, for the framework to fill.
			return new RMJDInfo[size];
		}
		
	}
	
	/**
	 * Leaves every field null, so callers must fill it through the setters.
	 */
	public RMJDInfo() {
	}
	
	/**
	 * Reads 37 strings in exactly the order writeToParcel writes them. A Parcel stores no field
	 * names, so a mismatch shifts every later value into the wrong field instead of failing.
	 */
	public RMJDInfo(Parcel p){
		
		 jdid=p.readString();
		 jdlat=p.readString();
		 jdlng=p.readString();
		 jdname=p.readString();
		 jdkilo=p.readString();
		 jdimgpath=p.readString();
		 jdcontext=p.readString();
		 goNum=p.readString();
		 wantNum=p.readString();
		 
		 jdtype=p.readString();
		 jdhotspot=p.readString();
		 jdscore=p.readString();
		 jdcostprice=p.readString();
		 jdprice=p.readString();
		 jqdz=p.readString();
		 kfsj=p.readString();
		 kfsj2=p.readString();
		 sd=p.readString();
		 code=p.readString();
		 tgstate=p.readString();
		 njlstate=p.readString();
		 kfstate=p.readString();
		 ywzt=p.readString();
		 bhd=p.readString();
		 lxr=p.readString();
		 tel=p.readString();
		 content=p.readString();
		 // This second read of goNum and wantNum matches the second pair that writeToParcel writes
		 // after content. Without these two reads, src2 and every field after it would shift by
		 // two slots.
		 goNum=p.readString();
		 wantNum=p.readString();
		 src2= p.readString();
		 src3=p.readString();
		 weixId=p.readString();
		 title=p.readString();
		 tj=p.readString();
		 htel=p.readString();
		 jtxl=p.readString();
		 mapImg=p.readString();
	}
	
	
	
	/**
	 * Maps server keys to fields: id to jdid, name to jdname, src to jdimgpath, lat and lng to
	 * jdlat and jdlng, summary to jdcontext, and type to jdtype. Every other field uses a key of
	 * its own name.
	 */
	public RMJDInfo(JSONObject jsonObject){
		this.jdid=AppUtils.optString(jsonObject, "id");
		this.jdname=AppUtils.optString(jsonObject, "name");
		this.jdimgpath=AppUtils.optString(jsonObject, "src");
		this.src2=AppUtils.optString(jsonObject, "src2");
		this.src3=AppUtils.optString(jsonObject, "src3");
		this.jdlat=AppUtils.optString(jsonObject, "lat");
		this.jdlng=AppUtils.optString(jsonObject, "lng");
		this.jdcontext=AppUtils.optString(jsonObject, "summary");
		this.jdtype=AppUtils.optString(jsonObject, "type");
		// Set to an empty string rather than left null, because no JSON key supplies it.
		this.jdkilo="";
		// Concatenating "" always yields a non-null String. If optString returned null, the field
		// would hold the four-letter text null instead.
		this.jdcostprice=AppUtils.optString(jsonObject, "costprice")+"";
		this.jdhotspot=AppUtils.optString(jsonObject, "hotspot")+"";
		this.jdscore=AppUtils.optString(jsonObject, "score")+"";
		this.jdprice=AppUtils.optString(jsonObject, "price")+"";
		this.jqdz=AppUtils.optString(jsonObject, "jqdz");
		this.kfsj=AppUtils.optString(jsonObject, "kfsj");
		this.kfsj2=AppUtils.optString(jsonObject, "kfsj2");
		this.sd=AppUtils.optString(jsonObject, "sd");
		this.code=AppUtils.optString(jsonObject, "code");
		this.tgstate=AppUtils.optString(jsonObject, "tgstate");
		this.njlstate=AppUtils.optString(jsonObject, "njlstate");
		this.kfstate=AppUtils.optString(jsonObject, "kfstate");
		this.ywzt=AppUtils.optString(jsonObject, "ywzt");
		this.bhd=AppUtils.optString(jsonObject, "bhd");
		this.lxr=AppUtils.optString(jsonObject, "lxr");
		this.tel=AppUtils.optString(jsonObject, "tel");
		this.content=AppUtils.optString(jsonObject, "content");
		this.goNum=AppUtils.optString(jsonObject, "goNum");
		this.wantNum=AppUtils.optString(jsonObject, "wantNum");
		this.weixId=AppUtils.optString(jsonObject, "weixId");
		this.title=AppUtils.optString(jsonObject, "title");
		this.tj=AppUtils.optString(jsonObject, "tj");
		this.htel=AppUtils.optString(jsonObject, "htel");
		this.jtxl=AppUtils.optString(jsonObject, "jtxl");
		this.mapImg=AppUtils.optString(jsonObject, "mapImg");
	}
	
	public String getGoNum() {
		return goNum;
	}


	public String getWantNum() {
		return wantNum;
	}




	public String getSrc2() {
		return src2;
	}
	public String getSrc3() {
		return src3;
	}

	public String getWeixId() {
		return weixId;
	}

	public String getTj() {
		return tj;
	}

	public String getMapImg() {
		return mapImg;
	}
	public String getJdid() {
		return jdid;
	}


	public String getJdlat() {
		return jdlat;
	}


	public String getJdlng() {
		return jdlng;
	}


	public String getJdname() {
		return jdname;
	}


	public String getJdkilo() {
		return jdkilo;
	}


	public String getJdimgpath() {
		return jdimgpath;
	}


	public String getJdcontext() {
		return jdcontext;
	}
 

	public void setJdid(String jdid) {
		this.jdid = jdid;
	}


	public void setJdlat(String jdlat) {
		this.jdlat = jdlat;
	}


	public void setJdlng(String jdlng) {
		this.jdlng = jdlng;
	}


	public void setJdname(String jdname) {
		this.jdname = jdname;
	}


	public void setJdkilo(String jdkilo) {
		this.jdkilo = jdkilo;
	}


	public void setJdimgpath(String jdimgpath) {
		this.jdimgpath = jdimgpath;
	}


	public void setJdcontext(String jdcontext) {
		this.jdcontext = jdcontext;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}
	

	@Override
	public int describeContents() {
		// Returns 0 because writeToParcel writes only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeString(jdid);
		 dest.writeString(jdlat);
		 dest.writeString(jdlng);
		 dest.writeString(jdname);
		 dest.writeString(jdkilo);
		 dest.writeString(jdimgpath);
		 dest.writeString(jdcontext);
		 dest.writeString(goNum);
		 dest.writeString(wantNum); 
		 dest.writeString(jdtype); 
		 dest.writeString(jdhotspot); 
		 dest.writeString(jdscore); 
		 dest.writeString(jdcostprice); 
		 dest.writeString(jdprice); 
		 dest.writeString(jqdz); 
		 dest.writeString(kfsj); 
		 dest.writeString(kfsj2); 
		 dest.writeString(sd); 
		 dest.writeString(code); 
		 dest.writeString(tgstate); 
		 dest.writeString(njlstate); 
		 dest.writeString(kfstate); 
		 dest.writeString(ywzt); 
		 dest.writeString(bhd); 
		 dest.writeString(lxr); 
		 dest.writeString(tel); 
		 
		 dest.writeString(content); 
		 
		 // The second copy of goNum and wantNum; removing it means removing the matching reads in
		 // the Parcel constructor too.
		 dest.writeString(goNum);
		 dest.writeString(wantNum);
		 
		 dest.writeString(src2);
		 dest.writeString(src3);
		 dest.writeString(weixId);
		 dest.writeString(title);
		 dest.writeString(tj);
		 dest.writeString(htel);
		 dest.writeString(jtxl);
		 dest.writeString(mapImg);
		
	}


	

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSrc2(String src2) {
		this.src2 = src2;
	}

	public void setSrc3(String src3) {
		this.src3 = src3;
	}

	public void setWeixId(String weixId) {
		this.weixId = weixId;
	}

	public void setTj(String tj) {
		this.tj = tj;
	}

	public void setHtel(String htel) {
		this.htel = htel;
	}

	public void setJtxl(String jtxl) {
		this.jtxl = jtxl;
	}

	public void setMapImg(String mapImg) {
		this.mapImg = mapImg;
	}

	public void setGoNum(String goNum) {
		this.goNum = goNum;
	}

	public void setWantNum(String wantNum) {
		this.wantNum = wantNum;
	}
	
	

	
}
