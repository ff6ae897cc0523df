/*
 * Pairs two strings, tjmc and tjjg, in a plain bean. The result is text, so a numeric result needs
 * parsing by the caller.
 */
package com.ixnebex.bean;

/**
 * 统计结果: ClassName:ReportFormsResult_bean <br/>
 */
public class ReportFormsResult_bean {
	private String tjjg; // 统计结果

	private String tjmc; // 统计名称

	public String getTjjg()
	{
		return tjjg;
	}

	public String getTjmc()
	{
		return tjmc;
	}

	public void setTjjg(String tjjg)
	{
		this.tjjg = tjjg;
	}

	public void setTjmc(String tjmc)
	{
		this.tjmc = tjmc;
	}
}
