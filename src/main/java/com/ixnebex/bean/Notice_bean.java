/*
 * Carries one notice as a serializable bean of seven String fields with plain accessors. Nothing
 * is computed or checked, so values are stored exactly as given and default to null.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class Notice_bean implements Serializable {
	/**
	 * The read flag is text, so code must compare it with "0" or "1" as strings; a null value,
	 * which is the default, matches neither.
	 */
	private String isread;// 是否浏览过 0-否 1-是

	private String ncontent;// 公告内容

	/**
	 * ndate is a plain string, so ordering notices by it only works if every value uses one fixed
	 * format.
	 */
	private String ndate;// 公告时间

	private String nid;// 公告id

	private String ntitle;// 公告标题

	private String ntype;// 公告类型

	private String nurl;// 公告链接

	public String getIsread()
	{
		return isread;
	}

	public String getNcontent()
	{
		return ncontent;
	}

	public String getNdate()
	{
		return ndate;
	}

	public String getNid()
	{
		return nid;
	}

	public String getNtitle()
	{
		return ntitle;
	}

	public String getNtype()
	{
		return ntype;
	}

	public String getNurl()
	{
		return nurl;
	}

	public void setIsread(String isread)
	{
		this.isread = isread;
	}

	public void setNcontent(String ncontent)
	{
		this.ncontent = ncontent;
	}

	public void setNdate(String ndate)
	{
		this.ndate = ndate;
	}

	public void setNid(String nid)
	{
		this.nid = nid;
	}

	public void setNtitle(String ntitle)
	{
		this.ntitle = ntitle;
	}

	public void setNtype(String ntype)
	{
		this.ntype = ntype;
	}

	public void setNurl(String nurl)
	{
		this.nurl = nurl;
	}
}
