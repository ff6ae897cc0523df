/*
 * Holds four text fields of a contraception query result, with getters, setters and a toString
 * that prints them all.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 孕产妇报告查询详情：ClassName:ReportQueryContraception_bean <br/>
 */
public class ReportQueryContraception_bean implements Serializable {
	/**
	 * The date is kept as text and is null until set.
	 */
	private String byksrq;// 建卡日期

	/**
	 * jycs, ssjglx, ssjgmc and byksrq have the same names as fields in ContraceptionReport_bean.
	 */
	private String jycs;// 建卡次数

	private String ssjglx;// 所属机构类型

	private String ssjgmc;// 所属机构名称

	/**
	 * Getters return null until the matching setter has run.
	 */
	public String getByksrq()
	{
		return byksrq;
	}

	public String getJycs()
	{
		return jycs;
	}

	public String getSsjglx()
	{
		return ssjglx;
	}

	public String getSsjgmc()
	{
		return ssjgmc;
	}

	public void setByksrq(String byksrq)
	{
		this.byksrq = byksrq;
	}

	public void setJycs(String jycs)
	{
		this.jycs = jycs;
	}

	public void setSsjglx(String ssjglx)
	{
		this.ssjglx = ssjglx;
	}

	public void setSsjgmc(String ssjgmc)
	{
		this.ssjgmc = ssjgmc;
	}

	/**
	 * toString prints all four fields, so keep it in step when a field is added.
	 */
	@Override
	public String toString()
	{
		// Null fields appear as the word null in the output.
		return "ReportQueryContraception_bean [byksrq=" + byksrq + ", jycs=" + jycs + ", ssjglx=" + ssjglx + ", ssjgmc="
				+ ssjgmc + "]";
	}
}
