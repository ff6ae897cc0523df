/*
 * Holds one marriage query row as ten String fields, with the person's fields and the spouse's
 * fields side by side. ReportQueryMarriage_adapter reads them to fill a list row.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 孕产妇（结婚检查、孕前检查）查询：ClassName:ReportQueryMarriage_bean <br/>
 */
public class ReportQueryMarriage_bean implements Serializable {
	/**
	 * This is a flat record with no nested beans. No serialVersionUID is declared, so changing the
	 * fields changes the computed id.
	 */
	private String hjd;// 户籍地

	/**
	 * hyzk and pohyzk hold the values that the adapter passes through CodeDictionary.translate
	 * with maritalStatuses.
	 */
	private String hyzk;// 婚姻状况

	private String pohyzk;// 配偶婚姻状况

	/**
	 * Whether Utility.isNotEmpty returns true for poqybm decides if the adapter shows the spouse
	 * fields at all.
	 */
	private String poqybm;// 配偶区域编码

	private String posfz;// 配偶身份证

	private String poxm;// 配偶姓名

	private String qybm;// 区域编码

	private String sfz;// 身份证号

	/**
	 * Gender is text, with no allowed values fixed here.
	 */
	private String xb;// 性别

	private String xm;// 姓名

	public String getHjd()
	{
		return hjd;
	}

	public String getHyzk()
	{
		return hyzk;
	}

	public String getPohyzk()
	{
		return pohyzk;
	}

	public String getPoqybm()
	{
		return poqybm;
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

	public String getSfz()
	{
		return sfz;
	}

	/**
	 * The adapter compares this with "1" to pick the male icons, and treats every other value as
	 * female.
	 */
	public String getXb()
	{
		return xb;
	}

	public String getXm()
	{
		return xm;
	}

	public void setHjd(String hjd)
	{
		this.hjd = hjd;
	}

	public void setHyzk(String hyzk)
	{
		this.hyzk = hyzk;
	}

	public void setPohyzk(String pohyzk)
	{
		this.pohyzk = pohyzk;
	}

	public void setPoqybm(String poqybm)
	{
		this.poqybm = poqybm;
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

	public void setSfz(String sfz)
	{
		this.sfz = sfz;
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
