/*
 * Holds five text fields of a pregnancy query result, with getters, setters and a toString that
 * prints four of them.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 孕产妇报告查询详情：ClassName:ReportQueryPregnancy_bean <br/>
 */
public class ReportQueryPregnancy_bean implements Serializable {
	/**
	 * This must stay Serializable, because ReportQuery_bean holds it and is serialized along with
	 * it.
	 */
	private String hc;

	/**
	 * hysj, hyzcsx, rsc and hc share their names with GestationReport_bean fields.
	 */
	private String hysj;// 分娩时间

	private String hyzcsx;// 分娩结局

	private String rsc;

	/**
	 * syzhm is reachable only through its getter and setter.
	 */
	private String syzhm;

	/**
	 * Getters return null for any field that was never set.
	 */
	public String getHc()
	{
		return hc;
	}

	public String getHysj()
	{
		return hysj;
	}

	public String getHyzcsx()
	{
		return hyzcsx;
	}

	public String getRsc()
	{
		return rsc;
	}

	public String getSyzhm()
	{
		return syzhm;
	}

	public void setHc(String hc)
	{
		this.hc = hc;
	}

	public void setHysj(String hysj)
	{
		this.hysj = hysj;
	}

	public void setHyzcsx(String hyzcsx)
	{
		this.hyzcsx = hyzcsx;
	}

	public void setRsc(String rsc)
	{
		this.rsc = rsc;
	}

	public void setSyzhm(String syzhm)
	{
		this.syzhm = syzhm;
	}

	/**
	 * toString prints rsc, hc, hysj and hyzcsx. syzhm is left out of the output.
	 */
	@Override
	public String toString()
	{
		// Null fields print as null.
		return "ReportQueryPregnancy_bean [rsc=" + rsc + ", hc=" + hc + ", hysj=" + hysj + ", hyzcsx=" + hyzcsx + "]";
	}
}
