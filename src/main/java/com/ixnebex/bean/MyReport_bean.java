/*
 * Holds one submitted report: the household head's ID and name, the submission time, the
 * declarant, the person's name, sex and ID number, the information type, the review status, the
 * user id, the record id and the submitted information. Every value is a string passed straight
 * through its getter and setter, so shqk and xxlx hold whatever values the caller stores, without
 * checks.
 */
package com.ixnebex.bean;

public class MyReport_bean {

	private String posfz;//- 	 户主身份证
	private String sbsj;//-	申办时间
	private String xb;//- 	性别
	private String shqk;//-	审核情况
	private String sbr;//- 	申报人
	private String xm;//-	姓名
	private String xxlx;//-	信息类型
	private String poxm;//- 	户主
	private String uid;//-	用户id
	private String sfz;//- 	身份证
	private String jlid;//- 	记录id
	/**
	 * sbxx holds the submitted information as one string, with no structure imposed here.
	 */
	private String sbxx;//-	申办信息

	public String getJlid() {
		return jlid;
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

	public String getSbsj() {
		return sbsj;
	}

	public String getSbxx() {
		return sbxx;
	}

	public String getSfz() {
		return sfz;
	}

	public String getShqk() {
		return shqk;
	}

	public String getUid() {
		return uid;
	}

	public String getXb() {
		return xb;
	}

	public String getXm() {
		return xm;
	}

	public String getXxlx() {
		return xxlx;
	}

	public void setJlid(String jlid) {
		this.jlid = jlid;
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

	public void setSbsj(String sbsj) {
		this.sbsj = sbsj;
	}

	public void setSbxx(String sbxx) {
		this.sbxx = sbxx;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public void setShqk(String shqk) {
		this.shqk = shqk;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public void setXxlx(String xxlx) {
		this.xxlx = xxlx;
	}

}
