/*
 * Holds one marriage registration record: the household head's name, ID number and certificate
 * number, the certificate date, the registration time, the applicant and application date, the
 * updater and update date, and a database key. Accessors copy strings straight in and out with no
 * validation, and unlike MarriageChanges_bean this class is not Serializable.
 */
package com.ixnebex.bean;

public class MarryInfo_bean {
	
	 private String poxm; //户主姓名 
	 private String posfz; //户主身份证号 
	 private String pohyzk; //领婚姻证号 
	 private String hyzzrq; //婚育证日期 
	 private String jhrq; //领证时间 
	 private String sbr; //申办人 
	 private String sbrq; // 申办日期 
	 private String gxr; //更新人 
	 private String gxrq; //更新日期 
	 /**
	  * jlid is the database key but carries no annotation here, so nothing in this class marks it
	  * as an identity.
	  */
	 private String jlid; //数据库主键 
	 
	public String getGxr() {
		return gxr;
	}
	public String getGxrq() {
		return gxrq;
	}
	public String getHyzzrq() {
		return hyzzrq;
	}
	public String getJhrq() {
		return jhrq;
	}
	public String getJlid() {
		return jlid;
	}
	public String getPohyzk() {
		return pohyzk;
	}
	public String getPosfz() {
		return posfz;
	}
	public String getPoxm() {
		return poxm;
	}
	public String getSbr() {
		return sbr;
	}
	public String getSbrq() {
		return sbrq;
	}
	public void setGxr(String gxr) {
		this.gxr = gxr;
	}
	public void setGxrq(String gxrq) {
		this.gxrq = gxrq;
	}
	public void setHyzzrq(String hyzzrq) {
		this.hyzzrq = hyzzrq;
	}
	public void setJhrq(String jhrq) {
		this.jhrq = jhrq;
	}
	public void setJlid(String jlid) {
		this.jlid = jlid;
	}
	public void setPohyzk(String pohyzk) {
		this.pohyzk = pohyzk;
	}
	public void setPosfz(String posfz) {
		this.posfz = posfz;
	}
	public void setPoxm(String poxm) {
		this.poxm = poxm;
	}
	public void setSbr(String sbr) {
		this.sbr = sbr;
	}
	public void setSbrq(String sbrq) {
		this.sbrq = sbrq;
	}

}
