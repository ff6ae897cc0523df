/*
 * Holds one pregnancy report record as String fields with plain getters and setters. Every field
 * starts null and is set on its own, and nothing ties the fields together or checks their formats.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID. The id is derived from the fields, so adding,
 * removing or renaming one breaks reading copies written before the change.
 */
public class GestationReport_bean implements Serializable{

	/**
	 * hyjg, hyzzd and hyzzjg hold the result and referral details as text, with no allowed values
	 * fixed here.
	 */
	private String hyjg; //妊娠结果 
	private String hyzzd; //妊娠转诊 
	private String hyzzjg; //妊娠转诊结果 
	/**
	 * The referral date is also text, so comparing it with hysj needs parsing first.
	 */
	private String hyzzrq; //妊娠转诊时间 
	/**
	 * rsc, hc, hysj and hyzcsx share their names with fields of ReportQueryPregnancy_bean.
	 */
	private String rsc;
	private String hc;
	/**
	 * The pregnancy time is kept as text in whatever format it was set with, and no parsing
	 * happens here.
	 */
	private String hysj; //怀孕时间 
	private String bz; //怀孕说明 
	private String hyzcsx; //怀孕早产史 
	/**
	 * The yfsfz/yfxm pair and the posfz/poxm pair are set independently. Nothing here checks that
	 * they belong to the same household.
	 */
	private String yfsfz;
	private String yfxm;
	/**
	 * Every setter accepts any value, null included, with no validation.
	 */
	private String jlid; //数据库主键 
	private String poxm;//		户主姓名
	private String posfz;//		户主身份证
	
	/**
	 * Getters hand back the stored reference, which is null when the field was never set.
	 */
	public String getBz() {
		return bz;
	}
	public String getHc() {
		return hc;
	}
	public String getHyjg() {
		return hyjg;
	}
	public String getHysj() {
		return hysj;
	}
	public String getHyzcsx() {
		return hyzcsx;
	}
	public String getHyzzd() {
		return hyzzd;
	}
	public String getHyzzjg() {
		return hyzzjg;
	}
	public String getHyzzrq() {
		return hyzzrq;
	}
	public String getJlid() {
		return jlid;
	}
	public String getPosfz() {
		return posfz;
	}
	public String getPoxm() {
		return poxm;
	}
	public String getRsc() {
		return rsc;
	}
	public String getYfsfz() {
		return yfsfz;
	}
	public String getYfxm() {
		return yfxm;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public void setHc(String hc) {
		this.hc = hc;
	}
	public void setHyjg(String hyjg) {
		this.hyjg = hyjg;
	}
	public void setHysj(String hysj) {
		this.hysj = hysj;
	}
	public void setHyzcsx(String hyzcsx) {
		this.hyzcsx = hyzcsx;
	}
	public void setHyzzd(String hyzzd) {
		this.hyzzd = hyzzd;
	}
	public void setHyzzjg(String hyzzjg) {
		this.hyzzjg = hyzzjg;
	}
	public void setHyzzrq(String hyzzrq) {
		this.hyzzrq = hyzzrq;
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
	public void setRsc(String rsc) {
		this.rsc = rsc;
	}
	public void setYfsfz(String yfsfz) {
		this.yfsfz = yfsfz;
	}
	public void setYfxm(String yfxm) {
		this.yfxm = yfxm;
	}
	
	  
	

}
