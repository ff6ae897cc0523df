/*
 * Describes one change to a marriage-and-childbearing certificate record: the person's name, ID
 * number and area code; the household head's name, ID, area code and certificate; the certificate
 * and the one it is transferred to; a transfer-in date; remarks; and a database key. Every field
 * is a string with a matching getter and setter, and nothing here links the person's fields to the
 * head's. Being Serializable, the whole record can be written out as one object.
 */
package com.ixnebex.bean;

import java.io.Serializable;

public class MarriageChanges_bean implements Serializable{

	
	private String poxm;    //	所属户主姓名 
	private String posfz;    //户主身份证 
	private String qybm;    //区域编码 
	/**
	 * The transfer-in date is free text, and no format is enforced.
	 */
	private String hyzzrq;    //婚育证转入日期 
	private String xm;    //姓名 
	private String sfz;    //身份证 
	private String bz;    //备注 
	private String zzhyzk;    //转至婚育证 
	private String poqybm;    //所属户主区域编码 
	private String hyzk;    //婚育证书 
	private String jlid;    // 数据库主键 
	private String pohyzk;    //户主婚育证书
	public String getBz() {
		return bz;
	}
	public String getHyzk() {
		return hyzk;
	}
	public String getHyzzrq() {
		return hyzzrq;
	}
	public String getJlid() {
		return jlid;
	}
	public String getPohyzk() {
		return pohyzk;
	}
	public String getPoqybm() {
		return poqybm;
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
	public String getXm() {
		return xm;
	}
	public String getZzhyzk() {
		return zzhyzk;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public void setHyzk(String hyzk) {
		this.hyzk = hyzk;
	}
	public void setHyzzrq(String hyzzrq) {
		this.hyzzrq = hyzzrq;
	}
	public void setJlid(String jlid) {
		this.jlid = jlid;
	}
	public void setPohyzk(String pohyzk) {
		this.pohyzk = pohyzk;
	}
	public void setPoqybm(String poqybm) {
		this.poqybm = poqybm;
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
	public void setXm(String xm) {
		this.xm = xm;
	}
	public void setZzhyzk(String zzhyzk) {
		this.zzhyzk = zzhyzk;
	}
	
	
	
	
}
