/*
 * Pairs two strings, xtid and xtmc, in a serializable bean with plain accessors and no checks.
 * Both fields stay null until they are set.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 报表系统： ClassName:ReportSystem_bean <br/>
 */
public class ReportSystem_bean implements Serializable {
	private String xtid;// 系统ID

	private String xtmc;// 系统名称

	public String getXtid()
	{
		return xtid;
	}

	public String getXtmc()
	{
		return xtmc;
	}

	public void setXtid(String xtid)
	{
		this.xtid = xtid;
	}

	public void setXtmc(String xtmc)
	{
		this.xtmc = xtmc;
	}
}
