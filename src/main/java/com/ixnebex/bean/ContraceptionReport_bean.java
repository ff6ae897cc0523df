/*
 * Holds one contraception support record as fifteen String fields, with plain getters and setters
 * and no other logic. Fields start null and are set one at a time, and the class is Serializable
 * so whole records can be written out.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 避孕支持表
 */
public class ContraceptionReport_bean implements Serializable {

	// jlid 表记录id
	// yfsfz 育龄妇女身份证号码
	// yfxm 育龄妇女姓名
	// sszzyy 手术支持原因
	// byzzcs 避孕支持措施
	// ssjglx 手术机构类型
	// ssjgmc 手术机构名称
	// zzssjglx 支持手术机构类型
	// zzssjgmc 支持手术机构名称
	// byksrq 避孕开始日期
	// byzzrq 避孕结束日期
	// bz 备注
	// jycs 节育措施
	// posfz 配偶身份证
	// poxm 配偶姓名
	private String byksrq;
	/**
	 * byksrq and byzzrq are start and end of the period, both as unchecked strings. Nothing
	 * ensures the start precedes the end.
	 */
	private String byzzcs;
	private String byzzrq;
	/**
	 * bz is held as plain text, with no length limit in this class.
	 */
	private String bz;
	/**
	 * jlid is the record id. ContraceptionInfo_bean has no such field, so the two classes are not
	 * interchangeable.
	 */
	private String jlid;
	/**
	 * jycs has the same name as a field in ReportQueryContraception_bean, and so do byksrq, ssjglx
	 * and ssjgmc.
	 */
	private String jycs;
	/**
	 * The spouse id and name, posfz and poxm, are set independently of yfsfz and yfxm. Nothing
	 * links the two people.
	 */
	private String posfz;
	private String poxm;
	/**
	 * ssjglx/ssjgmc and zzssjglx/zzssjgmc are type and name pairs. Each half is set independently.
	 */
	private String ssjglx;
	private String ssjgmc;
	/**
	 * No allowed values are fixed here for sszzyy, byzzcs or jycs.
	 */
	private String sszzyy;
	/**
	 * No serialVersionUID is declared. Any field change breaks reading earlier serialized
	 * instances.
	 */
	private String yfsfz;
	private String yfxm;
	private String zzssjglx;
	private String zzssjgmc;

	/**
	 * Getters return the stored reference, which is null when the field was never set.
	 */
	public String getByksrq() {
		return byksrq;
	}

	public String getByzzcs() {
		return byzzcs;
	}

	public String getByzzrq() {
		return byzzrq;
	}

	public String getBz() {
		return bz;
	}

	public String getJlid() {
		return jlid;
	}

	public String getJycs() {
		return jycs;
	}

	public String getPosfz() {
		return posfz;
	}

	public String getPoxm() {
		return poxm;
	}

	public String getSsjglx() {
		return ssjglx;
	}

	public String getSsjgmc() {
		return ssjgmc;
	}

	public String getSszzyy() {
		return sszzyy;
	}

	public String getYfsfz() {
		return yfsfz;
	}

	public String getYfxm() {
		return yfxm;
	}

	public String getZzssjglx() {
		return zzssjglx;
	}

	public String getZzssjgmc() {
		return zzssjgmc;
	}

	/**
	 * Setters store any value, null or empty included, without checks or trimming.
	 */
	public void setByksrq(String byksrq) {
		this.byksrq = byksrq;
	}

	public void setByzzcs(String byzzcs) {
		this.byzzcs = byzzcs;
	}

	public void setByzzrq(String byzzrq) {
		this.byzzrq = byzzrq;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public void setJlid(String jlid) {
		this.jlid = jlid;
	}

	public void setJycs(String jycs) {
		this.jycs = jycs;
	}

	public void setPosfz(String posfz) {
		this.posfz = posfz;
	}

	public void setPoxm(String poxm) {
		this.poxm = poxm;
	}

	public void setSsjglx(String ssjglx) {
		this.ssjglx = ssjglx;
	}

	public void setSsjgmc(String ssjgmc) {
		this.ssjgmc = ssjgmc;
	}

	public void setSszzyy(String sszzyy) {
		this.sszzyy = sszzyy;
	}

	public void setYfsfz(String yfsfz) {
		this.yfsfz = yfsfz;
	}

	public void setYfxm(String yfxm) {
		this.yfxm = yfxm;
	}

	public void setZzssjglx(String zzssjglx) {
		this.zzssjglx = zzssjglx;
	}

	public void setZzssjgmc(String zzssjgmc) {
		this.zzssjgmc = zzssjgmc;
	}

}
