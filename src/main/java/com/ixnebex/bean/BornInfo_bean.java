/*
 * Stores one birth registration record: two adults' names and ID numbers, the child's details and
 * the record id jlid, as twenty-one String fields that start as null and are kept exactly as
 * given. It is Serializable, and its fields are declared in alphabetical order rather than the
 * order of the class's own key list. It shares several field names with BrithInfo_bean (bz, chqk,
 * csdfw, cszcsx, dqjkzk, fmfs, rsc, xygx) but holds the adults' identities where that class holds
 * creator and updater fields, so copying between the two must map fields one by one.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 出生登记表
 *
 */
public class BornInfo_bean implements Serializable {

	// posfz 配偶身份证
	// poxm 配偶姓名
	// yfsfz 育龄妇女身份证号码
	// yfxm 育龄妇女姓名
	// jlid 表记录ID
	// zncsrq 子女出生日期
	// znxb 子女性别
	// znxm 子女姓名
	// znhc 子女户次
	// cszcsx 出生子女属性
	// fmfs 分娩方式
	// xygx 新生儿体格情况
	// bz 备注
	// rszzd 入深租住地
	// rsjg 入深机构
	// rsc 入深次
	// csdfw 出生地方位
	// chqk 初创情况
	// syzhm 实验证号码
	// rszzjg 入深转租住机构
	// dqjkzk 当前健康状况
	private String bz;
	private String chqk;
	private String csdfw;
	private String cszcsx;
	private String dqjkzk;
	private String fmfs;
	/**
	 * jlid is the record id here; BrithInfo_bean has no such field, so an instance of that class
	 * carries no id to match against this one.
	 */
	private String jlid;
	private String posfz;
	private String poxm;
	private String rsc;
	private String rsjg;
	private String rszzd;
	private String rszzjg;
	private String syzhm;
	private String xygx;
	private String yfsfz;
	private String yfxm;
	/**
	 * The child's birth date is plain text with no format check, so sorting or computing ages from
	 * it needs parsing first.
	 */
	private String zncsrq;
	/**
	 * Kept as a String, so comparing two values as text orders "10" before "9".
	 */
	private String znhc;
	private String znxb;
	private String znxm;

	public String getBz() {
		return bz;
	}

	public String getChqk() {
		return chqk;
	}

	public String getCsdfw() {
		return csdfw;
	}

	public String getCszcsx() {
		return cszcsx;
	}

	public String getDqjkzk() {
		return dqjkzk;
	}

	public String getFmfs() {
		return fmfs;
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

	public String getRsjg() {
		return rsjg;
	}

	public String getRszzd() {
		return rszzd;
	}

	public String getRszzjg() {
		return rszzjg;
	}

	public String getSyzhm() {
		return syzhm;
	}

	public String getXygx() {
		return xygx;
	}

	public String getYfsfz() {
		return yfsfz;
	}

	public String getYfxm() {
		return yfxm;
	}

	public String getZncsrq() {
		return zncsrq;
	}

	public String getZnhc() {
		return znhc;
	}

	public String getZnxb() {
		return znxb;
	}

	public String getZnxm() {
		return znxm;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public void setChqk(String chqk) {
		this.chqk = chqk;
	}

	public void setCsdfw(String csdfw) {
		this.csdfw = csdfw;
	}

	public void setCszcsx(String cszcsx) {
		this.cszcsx = cszcsx;
	}

	public void setDqjkzk(String dqjkzk) {
		this.dqjkzk = dqjkzk;
	}

	public void setFmfs(String fmfs) {
		this.fmfs = fmfs;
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

	public void setRsjg(String rsjg) {
		this.rsjg = rsjg;
	}

	public void setRszzd(String rszzd) {
		this.rszzd = rszzd;
	}

	public void setRszzjg(String rszzjg) {
		this.rszzjg = rszzjg;
	}

	public void setSyzhm(String syzhm) {
		this.syzhm = syzhm;
	}

	public void setXygx(String xygx) {
		this.xygx = xygx;
	}

	public void setYfsfz(String yfsfz) {
		this.yfsfz = yfsfz;
	}

	public void setYfxm(String yfxm) {
		this.yfxm = yfxm;
	}

	public void setZncsrq(String zncsrq) {
		this.zncsrq = zncsrq;
	}

	public void setZnhc(String znhc) {
		this.znhc = znhc;
	}

	public void setZnxb(String znxb) {
		this.znxb = znxb;
	}

	public void setZnxm(String znxm) {
		this.znxm = znxm;
	}

}
