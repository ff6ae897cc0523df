/*
 * Keeps one person's basic record as seven unchecked String fields with plain getters and setters;
 * ComprehensiveSearch_bean returns a list of these in gaxxlist.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing a field stops older serialized copies from being read back.
 */
public class BasicInfo_bean implements Serializable {

	// 出生日期
	private String csrq;
	// 户籍地详细地址
	private String hjdxxdz;
	private String poxm;
	// 区域编码
	private String qybm;
	// 身份证
	private String sfz;
	// 性别
	private String xb;
	// 姓名
	private String xm;

	public String getCsrq() {
		return csrq;
	}

	public String getHjdxxdz() {
		return hjdxxdz;
	}

	public String getPoxm() {
		return poxm;
	}

	public String getQybm() {
		return qybm;
	}

	public String getSfz() {
		return sfz;
	}

	public String getXb() {
		return xb;
	}

	public String getXm() {
		return xm;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public void setHjdxxdz(String hjdxxdz) {
		this.hjdxxdz = hjdxxdz;
	}

	public void setPoxm(String poxm) {
		this.poxm = poxm;
	}

	public void setQybm(String qybm) {
		this.qybm = qybm;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

}
