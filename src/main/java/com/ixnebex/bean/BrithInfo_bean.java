/*
 * Describes a birth record's details together with creator, creation date, updater and update
 * date, as seventeen String fields that start as null. Unlike BornInfo_bean it is not Serializable
 * and has no jlid field, so nothing in an instance identifies which stored record it came from.
 */
package com.ixnebex.bean;

/**
 * 出生登记表
 */
public class BrithInfo_bean {

//	cjr  创建人
//	csrq  生日
//	rsc  入深次
//	xm  姓名
//	cjrq  创建日期
//	xygx  新生儿体格情况
//	bz  备注
//	gxr  更新人
//	chqk  初创情况
//	xb  性别
//	csjkzk  初生健康状况
//	gxrq  更新日期
//	hc  户次
//	dqjkzk  当前健康状况
//	cszcsx  出生子女属性
//	fmfs  分娩方式
//	csdfw  出生地方位
	private String bz;
	private String chqk;
	private String cjr;
	/**
	 * cjrq and gxrq are free text; nothing here keeps the update date at or after the creation
	 * date.
	 */
	private String cjrq;
	private String csdfw;
	private String csjkzk;
	private String csrq;
	private String cszcsx;
	private String dqjkzk;
	private String fmfs;
	private String gxr;
	private String gxrq;
	/**
	 * hc is a String, so text comparison places "10" before "9"; parse it for numeric use.
	 */
	private String hc;
	private String rsc;
	private String xb;
	private String xm;
	private String xygx;

	public String getBz() {
		return bz;
	}

	public String getChqk() {
		return chqk;
	}

	public String getCjr() {
		return cjr;
	}

	public String getCjrq() {
		return cjrq;
	}

	public String getCsdfw() {
		return csdfw;
	}

	public String getCsjkzk() {
		return csjkzk;
	}

	public String getCsrq() {
		return csrq;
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

	public String getGxr() {
		return gxr;
	}

	public String getGxrq() {
		return gxrq;
	}

	public String getHc() {
		return hc;
	}

	public String getRsc() {
		return rsc;
	}

	public String getXb() {
		return xb;
	}

	public String getXm() {
		return xm;
	}

	public String getXygx() {
		return xygx;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public void setChqk(String chqk) {
		this.chqk = chqk;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}

	public void setCjrq(String cjrq) {
		this.cjrq = cjrq;
	}

	public void setCsdfw(String csdfw) {
		this.csdfw = csdfw;
	}

	public void setCsjkzk(String csjkzk) {
		this.csjkzk = csjkzk;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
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

	public void setGxr(String gxr) {
		this.gxr = gxr;
	}

	public void setGxrq(String gxrq) {
		this.gxrq = gxrq;
	}

	public void setHc(String hc) {
		this.hc = hc;
	}

	public void setRsc(String rsc) {
		this.rsc = rsc;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public void setXygx(String xygx) {
		this.xygx = xygx;
	}

}
