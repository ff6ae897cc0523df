package com.ixnebex.bean;

/**
 * 避孕支持表
 *
 */
public class ContraceptionInfo_bean {

//	cjr  创建人
//	byzzrq  避孕支持日期
//	cjrq  创建日期
//	jycs  节育措施
//	ssjg  手术机构
//	byrq  避孕日期
//	gxr  更新人
//	gxrq  更新日期
//	byzzcs  避孕支持措施
//	byzzssjg  避孕支持手术机构
//	byzzssjgmc  避孕支持手术机构名称
//	byzzyy  避孕支持原因
//	ssjgmc  手术机构名称
//	bz  备注
	private String byrq;
	/**
	 * Not Serializable and has no jlid, unlike ContraceptionReport_bean, the report form.
	 * Do not mix the two up.
	 */
	private String byzzcs;
	/**
	 * Per the note above, byzzrq here is the support date. In ContraceptionReport_bean the same name
	 * is the end date.
	 */
	private String byzzrq;
	/**
	 * byzzssjg and byzzssjgmc are a pair, as are ssjg and ssjgmc. Setting one never fills the
	 * other.
	 */
	private String byzzssjg;
	private String byzzssjgmc;
	private String byzzyy;
	private String bz;
	private String cjr;
	private String cjrq;
	private String gxr;
	private String gxrq;
	private String jycs;
	private String ssjg;
	private String ssjgmc;

	public String getByrq() {
		return byrq;
	}

	public String getByzzcs() {
		return byzzcs;
	}

	public String getByzzrq() {
		return byzzrq;
	}

	public String getByzzssjg() {
		return byzzssjg;
	}

	public String getByzzssjgmc() {
		return byzzssjgmc;
	}

	public String getByzzyy() {
		return byzzyy;
	}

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

	public String getJycs() {
		return jycs;
	}

	public String getSsjg() {
		return ssjg;
	}

	public String getSsjgmc() {
		return ssjgmc;
	}

	public void setByrq(String byrq) {
		this.byrq = byrq;
	}

	public void setByzzcs(String byzzcs) {
		this.byzzcs = byzzcs;
	}

	public void setByzzrq(String byzzrq) {
		this.byzzrq = byzzrq;
	}

	public void setByzzssjg(String byzzssjg) {
		this.byzzssjg = byzzssjg;
	}

	public void setByzzssjgmc(String byzzssjgmc) {
		this.byzzssjgmc = byzzssjgmc;
	}

	public void setByzzyy(String byzzyy) {
		this.byzzyy = byzzyy;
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

	public void setJycs(String jycs) {
		this.jycs = jycs;
	}

	public void setSsjg(String ssjg) {
		this.ssjg = ssjg;
	}

	public void setSsjgmc(String ssjgmc) {
		this.ssjgmc = ssjgmc;
	}

}
