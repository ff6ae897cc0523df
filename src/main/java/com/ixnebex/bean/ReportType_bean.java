/*
 * Pairs two strings, bbid and bbmc, in a serializable bean. Values pass through the accessors
 * unchanged and start as null.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 报表类别: ClassName:ReportType_bean <br/>
 */
public class ReportType_bean implements Serializable {
	private String bbid; // 报表id

	private String bbmc; // 报表名称

	public String getBbid()
	{
		return bbid;
	}

	public String getBbmc()
	{
		return bbmc;
	}

	public void setBbid(String bbid)
	{
		this.bbid = bbid;
	}

	public void setBbmc(String bbmc)
	{
		this.bbmc = bbmc;
	}

}
