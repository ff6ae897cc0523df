/*
 * Records one follow-up reply as ten String fields, all null until set, with plain getters and
 * setters that store and return values unchanged.
 */
package com.ixnebex.bean;

/**
 * 回访回复信息
 */
public class Fkhf_bean {

	private String dwmc;
	private String fknr;
	/**
	 * fksj is unformatted text, so ordering replies by time works only if every value uses the
	 * same fixed-width format.
	 */
	private String fksj;
	private String headurl;
	private String hxaccount;//环信帐号
	private String mobile;
	private String name;
	private String uid;
	/**
	 * xh is a String, so sorting replies by it compares text: "10" sorts before "9", and any
	 * numeric order needs parsing first.
	 */
	private String xh;
	private String zjid;

	public String getDwmc() {
		return dwmc;
	}

	public String getFknr() {
		return fknr;
	}

	public String getFksj() {
		return fksj;
	}

	public String getHeadurl() {
		return headurl;
	}
	
	public String getHxaccount() {
		return hxaccount;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getUid() {
		return uid;
	}

	public String getXh() {
		return xh;
	}

	public String getZjid() {
		return zjid;
	}

	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}

	public void setFknr(String fknr) {
		this.fknr = fknr;
	}

	public void setFksj(String fksj) {
		this.fksj = fksj;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
	
	public void setHxaccount(String hxaccount) {
		this.hxaccount = hxaccount;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public void setZjid(String zjid) {
		this.zjid = zjid;
	}

}
