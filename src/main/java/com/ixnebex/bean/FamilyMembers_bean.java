/*
 * Models one family member as ten String fields with plain getters and setters and no checks;
 * every field is null until set, and the class is not Serializable.
 */
package com.ixnebex.bean;

/**
 * 家庭成员信息
 */
public class FamilyMembers_bean {

	/**
	 * csrq, hjdxxdz, qybm, xb and xm share names with BasicInfo_bean, but the ID number is zjhm
	 * here and sfz there, so copying between the two classes must map that field by hand.
	 */
	private String csrq;
	private String hjdxxdz;
	private String hyzk;
	private String qybm;
	private String tdrq;
	private String tdyy;
	private String xb;
	private String xm;
	private String yhzgx;
	private String zjhm;

	public String getCsrq() {
		return csrq;
	}

	public String getHjdxxdz() {
		return hjdxxdz;
	}

	public String getHyzk() {
		return hyzk;
	}

	public String getQybm() {
		return qybm;
	}

	public String getTdrq() {
		return tdrq;
	}

	public String getTdyy() {
		return tdyy;
	}

	public String getXb() {
		return xb;
	}

	public String getXm() {
		return xm;
	}

	public String getYhzgx() {
		return yhzgx;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public void setHjdxxdz(String hjdxxdz) {
		this.hjdxxdz = hjdxxdz;
	}

	public void setHyzk(String hyzk) {
		this.hyzk = hyzk;
	}

	public void setQybm(String qybm) {
		this.qybm = qybm;
	}

	public void setTdrq(String tdrq) {
		this.tdrq = tdrq;
	}

	public void setTdyy(String tdyy) {
		this.tdyy = tdyy;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public void setYhzgx(String yhzgx) {
		this.yhzgx = yhzgx;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

}
