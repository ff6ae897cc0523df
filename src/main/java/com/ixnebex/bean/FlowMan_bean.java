/*
 * Holds one record about a person's movement as plain strings: type, date, current address, area
 * code, name, ID number, code, and the household head's name and ID, plus fields known here only
 * by abbreviation (dqbyzk, glddz, tdyy, tdrq). Callers fill it through setters and read it back
 * through getters. No method checks, converts or links any value, so formats and empty or null
 * handling come entirely from whoever sets them. Being Serializable lets an instance be written
 * out as one object.
 */
package com.ixnebex.bean;

import java.io.Serializable;

public class FlowMan_bean implements Serializable{

	private String ldlx;  //		流动类型
	/**
	 * The date is a plain string and is never parsed here, so its format is whatever the caller
	 * stored.
	 */
	private String ldrq;  //		流动日期 
	private String xjddz;  //		现居住地址
	private String dqbyzk;
	/**
	 * girls and boys are strings kept apart from xb, and nothing in the class keeps the three
	 * consistent.
	 */
	private String girls;  // 	女
	private String boys;  // 	男
	private String xb;  //		性别
	private String glddz;
	private String qybm;  //		区域编码
	private String tdyy;
	private String xm;  //		姓名
	private String sfz;  //		身份证
	private String tdrq;
	private String ldbm;  //		流动编码
	private String poxm;  //		户主姓名
	private String posfz;  //		户主身份证
	public String getBoys() {
		return boys;
	}
	public String getDqbyzk() {
		return dqbyzk;
	}
	public String getGirls() {
		return girls;
	}
	public String getGlddz() {
		return glddz;
	}
	public String getLdbm() {
		return ldbm;
	}
	public String getLdlx() {
		return ldlx;
	}
	public String getLdrq() {
		return ldrq;
	}
	public String getPosfz() {
		return posfz;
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
	public String getTdrq() {
		return tdrq;
	}
	public String getTdyy() {
		return tdyy;
	}
	public String getXb() {
		return xb;
	}
	public String getXjddz() {
		return xjddz;
	}
	public String getXm() {
		return xm;
	}
	public void setBoys(String boys) {
		this.boys = boys;
	}
	public void setDqbyzk(String dqbyzk) {
		this.dqbyzk = dqbyzk;
	}
	public void setGirls(String girls) {
		this.girls = girls;
	}
	public void setGlddz(String glddz) {
		this.glddz = glddz;
	}
	public void setLdbm(String ldbm) {
		this.ldbm = ldbm;
	}
	public void setLdlx(String ldlx) {
		this.ldlx = ldlx;
	}
	public void setLdrq(String ldrq) {
		this.ldrq = ldrq;
	}
	public void setPosfz(String posfz) {
		this.posfz = posfz;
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
	public void setTdrq(String tdrq) {
		this.tdrq = tdrq;
	}
	public void setTdyy(String tdyy) {
		this.tdyy = tdyy;
	}
	public void setXb(String xb) {
		this.xb = xb;
	}
	public void setXjddz(String xjddz) {
		this.xjddz = xjddz;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
}
