/*
 * Describes one responsibility unit by code, name and parent name, with an int id.
 */
package com.ixnebex.bean;

/**
 * 责任单位
 */
public class DepartMent {
	private int id;
	private String dwdm;// 单位代码
	private String dwmc;// 单位名称
	private String fdwmc;// 父单位名称

	public DepartMent() {
		super();
	}

	public DepartMent(int id, String dwdm, String dwmc, String fdwmc) {
		super();
		this.id = id;
		this.dwdm = dwdm;
		this.dwmc = dwmc;
		this.fdwmc = fdwmc;
	}

	/**
	 * Like the no-argument constructor, this one leaves id at 0, so an id of 0 alone does not show
	 * whether an id was ever given.
	 */
	public DepartMent(String dwdm, String dwmc, String fdwmc) {
		super();
		this.dwdm = dwdm;
		this.dwmc = dwmc;
		this.fdwmc = fdwmc;
	}

	public String getDwdm() {
		return dwdm;
	}

	public String getDwmc() {
		return dwmc;
	}

	public String getFdwmc() {
		return fdwmc;
	}

	public int getId() {
		return id;
	}

	public void setDwdm(String dwdm) {
		this.dwdm = dwdm;
	}

	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}

	public void setFdwmc(String fdwmc) {
		this.fdwmc = fdwmc;
	}

	public void setId(int id) {

		this.id = id;
	}

}
