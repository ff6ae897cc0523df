/*
 * Holds one record as a bean of nine String fields with plain getters and setters. It has no
 * validation and no Serializable marker.
 */
package com.ixnebex.bean;

/**
 * 体检信息
 */
public class ServiceInfo_bean {
	private String bz;

	private String cjr;

	/**
	 * cjrq, gxrq and jcrq are all strings, so no date format or ordering between them is enforced.
	 * Sorting them as text matches date order only if every value uses the same fixed-width
	 * format.
	 */
	private String cjrq;

	private String gxr;

	private String gxrq;
	private String jcjg;

	private String jclx;

	private String jcrq;

	private String xxly;

	public String getBz()
	{
		return bz;
	}

	public String getCjr()
	{
		return cjr;
	}

	public String getCjrq()
	{
		return cjrq;
	}

	public String getGxr()
	{
		return gxr;
	}

	public String getGxrq()
	{
		return gxrq;
	}

	public String getJcjg()
	{
		return jcjg;
	}

	public String getJclx()
	{
		return jclx;
	}

	public String getJcrq()
	{
		return jcrq;
	}

	public String getXxly()
	{
		return xxly;
	}

	public void setBz(String bz)
	{
		this.bz = bz;
	}

	public void setCjr(String cjr)
	{
		this.cjr = cjr;
	}

	public void setCjrq(String cjrq)
	{
		this.cjrq = cjrq;
	}

	public void setGxr(String gxr)
	{
		this.gxr = gxr;
	}

	public void setGxrq(String gxrq)
	{
		this.gxrq = gxrq;
	}

	public void setJcjg(String jcjg)
	{
		this.jcjg = jcjg;
	}

	public void setJclx(String jclx)
	{
		this.jclx = jclx;
	}

	public void setJcrq(String jcrq)
	{
		this.jcrq = jcrq;
	}

	public void setXxly(String xxly)
	{
		this.xxly = xxly;
	}

}
