/*
 * Carries one responsibility unit and its jurisdiction range as three Strings, all null until set;
 * ComprehensiveSearch_bean collects these in its xqxxlist.
 */
package com.ixnebex.bean;

public class Area_bean {
	// dwmc：责任单位名称，jlid：id，xqfw：负责辖区范围
	private String dwmc;
	private String jlid;
	private String xqfw;

	public String getDwmc() {
		return dwmc;
	}

	public String getJlid() {
		return jlid;
	}

	public String getXqfw() {
		return xqfw;
	}

	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}

	public void setJlid(String jlid) {
		this.jlid = jlid;
	}

	public void setXqfw(String xqfw) {
		this.xqfw = xqfw;
	}

}
