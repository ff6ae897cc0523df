/*
 * Holds one query result as a serializable bean of ten String fields plus two nested beans,
 * ReportQueryContraception_bean and ReportQueryPregnancy_bean, each behind a plain getter and
 * setter. The nested beans are held by reference, so edits made through a getter's result show up
 * in this object. Serializing an instance also writes any non-null nested bean, so those classes
 * must be serializable too, or writing throws NotSerializableException.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 孕产妇查询：ClassName:ReportQuery_bean <br/>
 */
public class ReportQuery_bean implements Serializable {
	/**
	 * This field is null until it is set, and getByxxinfo returns the same instance, not a copy.
	 */
	private ReportQueryContraception_bean byxxinfo;// 避孕信息

	private String glddz;// 关联的地点

	/**
	 * Marital statuses are strings with no code list enforced here, so they must be compared as
	 * text.
	 */
	private String hyzk;// 女方婚姻状态

	private String pohyzk;// 男方婚姻状态

	private String posfz;// 男方身份证号

	private String poxm;// 男方姓名

	private String qybm;// 区域标码

	/**
	 * Like byxxinfo, this bean is stored and returned by reference and is null by default.
	 */
	private ReportQueryPregnancy_bean rsxxinfo;// 妊娠信息

	private String sfz;// 女方身份证号

	private String wisbm;// 标码

	private String xb;// 性别

	private String xm;// 女方姓名

	public ReportQueryContraception_bean getByxxinfo()
	{
		return byxxinfo;
	}

	public String getGlddz()
	{
		return glddz;
	}

	public String getHyzk()
	{
		return hyzk;
	}

	public String getPohyzk()
	{
		return pohyzk;
	}

	public String getPosfz()
	{
		return posfz;
	}

	public String getPoxm()
	{
		return poxm;
	}

	public String getQybm()
	{
		return qybm;
	}

	public ReportQueryPregnancy_bean getRsxxinfo()
	{
		return rsxxinfo;
	}

	public String getSfz()
	{
		return sfz;
	}

	public String getWisbm()
	{
		return wisbm;
	}

	public String getXb()
	{
		return xb;
	}

	public String getXm()
	{
		return xm;
	}

	public void setByxxinfo(ReportQueryContraception_bean byxxinfo)
	{
		this.byxxinfo = byxxinfo;
	}

	public void setGlddz(String glddz)
	{
		this.glddz = glddz;
	}

	public void setHyzk(String hyzk)
	{
		this.hyzk = hyzk;
	}

	public void setPohyzk(String pohyzk)
	{
		this.pohyzk = pohyzk;
	}

	public void setPosfz(String posfz)
	{
		this.posfz = posfz;
	}

	public void setPoxm(String poxm)
	{
		this.poxm = poxm;
	}

	public void setQybm(String qybm)
	{
		this.qybm = qybm;
	}

	public void setRsxxinfo(ReportQueryPregnancy_bean rsxxinfo)
	{
		this.rsxxinfo = rsxxinfo;
	}

	public void setSfz(String sfz)
	{
		this.sfz = sfz;
	}

	public void setWisbm(String wisbm)
	{
		this.wisbm = wisbm;
	}

	public void setXb(String xb)
	{
		this.xb = xb;
	}

	public void setXm(String xm)
	{
		this.xm = xm;
	}

}
