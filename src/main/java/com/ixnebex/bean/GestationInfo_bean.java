/*
 * Carries one pregnancy-check record as strings: creator and creation date, updater and update
 * date, check result, diagnosis and time, pregnancy time, remarks, and fields known only by
 * abbreviation. Each getter and setter reads or writes exactly one field with no checks, so empty,
 * null and format handling belong to the caller. Dates and times are kept as text, so ordering or
 * comparing them needs parsing elsewhere.
 */
package com.ixnebex.bean;

/**
 * Unlike GestationReport_bean, this class is not Serializable. It cannot be passed as a Serializable
 * extra, or held in a serialized object, without adding that.
 */
public class GestationInfo_bean {

	private String cjr;//		创建人
	private String cjrq;//		创建日期
	private String gxr;//		更新人
	private String gxrq;//		更新日期
	private String rsjg;//		妊检结果 
	private String rszzd;//		妊诊诊断 
	private String rszzjg;//		妊诊结果 
	private String rszzsj;		//妊诊时间 
	/**
	 * rsc, hc and hyzcsx carry no description; like the other fields, they are raw strings with no
	 * checks.
	 */
	private String rsc;
	private String hc;
	private String hysj;		//怀孕时间 
	private String bz;			//备注 
	private String hyzcsx;
	public String getBz() {
		return bz;
	}
	public String getCjr() {
		return cjr;
	}
	public String getCjrq() {
		return cjrq;
	}
	public String getGxr() {
		return gxr;
	}
	public String getGxrq() {
		return gxrq;
	}
	public String getHc() {
		return hc;
	}
	public String getHysj() {
		return hysj;
	}
	public String getHyzcsx() {
		return hyzcsx;
	}
	public String getRsc() {
		return rsc;
	}
	public String getRsjg() {
		return rsjg;
	}
	public String getRszzd() {
		return rszzd;
	}
	public String getRszzjg() {
		return rszzjg;
	}
	public String getRszzsj() {
		return rszzsj;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public void setCjr(String cjr) {
		this.cjr = cjr;
	}
	public void setCjrq(String cjrq) {
		this.cjrq = cjrq;
	}
	public void setGxr(String gxr) {
		this.gxr = gxr;
	}
	public void setGxrq(String gxrq) {
		this.gxrq = gxrq;
	}
	public void setHc(String hc) {
		this.hc = hc;
	}
	public void setHysj(String hysj) {
		this.hysj = hysj;
	}
	public void setHyzcsx(String hyzcsx) {
		this.hyzcsx = hyzcsx;
	}
	public void setRsc(String rsc) {
		this.rsc = rsc;
	}
	public void setRsjg(String rsjg) {
		this.rsjg = rsjg;
	}
	public void setRszzd(String rszzd) {
		this.rszzd = rszzd;
	}
	public void setRszzjg(String rszzjg) {
		this.rszzjg = rszzjg;
	}
	public void setRszzsj(String rszzsj) {
		this.rszzsj = rszzsj;
	}
}
