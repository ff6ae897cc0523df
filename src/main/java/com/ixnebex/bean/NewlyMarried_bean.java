/*
 * Holds one newly-married registration record as a mutable bean of eleven String fields. Each
 * field has a plain getter and setter with no validation, conversion or defaults, so every field
 * stays null until it is set. It implements Serializable, so an instance can be written and read
 * back with Java serialization along with all its String fields.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 新婚登记
 */
public class NewlyMarried_bean implements Serializable {
	private String bz;// 备注

	/**
	 * The status codes are kept as text, so a check must compare against a string such as "1", not
	 * the number 1; nothing here rejects a code outside the listed set.
	 */
	private String hyzk;// 婚约状况1-已婚2-离异3-丧偶9其他

	/**
	 * The date is free text, so no format is enforced here and any parsing is up to the caller.
	 */
	private String jhrq;// 结婚日期

	private String jlid;// 记录ID

	/**
	 * Uses the same code set as hyzk but is held independently; the setters never keep the two
	 * consistent.
	 */
	private String pohyzk;// 配偶婚约状况1-已婚2-离异3-丧偶9其他

	private String poqybm;// 配偶区域编码

	private String posfz;// 配偶身份证

	private String poxm;// 配偶姓名

	private String qybm;// 区域编码

	private String sfz;// 女方身份证

	private String xm;// 女方姓名

	public String getBz()
	{
		return bz;
	}

	public String getHyzk()
	{
		return hyzk;
	}

	public String getJhrq()
	{
		return jhrq;
	}

	public String getJlid()
	{
		return jlid;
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

	public String getXm()
	{
		return xm;
	}

	public void setBz(String bz)
	{
		this.bz = bz;
	}

	public void setHyzk(String hyzk)
	{
		this.hyzk = hyzk;
	}

	public void setJhrq(String jhrq)
	{
		this.jhrq = jhrq;
	}

	public void setJlid(String jlid)
	{
		this.jlid = jlid;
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

	public void setXm(String xm)
	{
		this.xm = xm;
	}

}
