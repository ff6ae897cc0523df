/*
 * Holds one resident's record as a serializable bean of fourteen String fields, each with a plain
 * getter and setter and no validation. Several field names repeat those in ReportQuery_bean, such
 * as sfz, posfz, qybm and wisbm. The two classes are unrelated types, so moving data between them
 * means copying each field.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * 常住人口： ClassName:ResidentPeople_bean <br/>
 */
public class ResidentPeople_bean implements Serializable {
	private String dqbyzk;

	private String glddz;// 关联的地点

	/**
	 * nanhs and nvhs are stored as text, so any numeric use requires parsing by the caller.
	 */
	private String nanhs;

	private String nvhs;

	private String posfz;// 配偶身份证号

	private String poxm;// 配偶姓名

	private String qybm;// 区域标码

	private String sfz;// 身份证号

	private String wisbm;// 标码

	/**
	 * xb is free text, and no code set is enforced.
	 */
	private String xb;// 性别

	private String xm;// 姓名

	private String xxdz;// 详细住址

	/**
	 * zxrq and zxyy are set independently, and nothing requires both to be filled or both to be
	 * empty.
	 */
	private String zxrq;// 注销日期

	private String zxyy;// 注销原因

	public String getDqbyzk()
	{
		return dqbyzk;
	}

	public String getGlddz()
	{
		return glddz;
	}

	public String getNanhs()
	{
		return nanhs;
	}

	public String getNvhs()
	{
		return nvhs;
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

	public String getXxdz()
	{
		return xxdz;
	}

	public String getZxrq()
	{
		return zxrq;
	}

	public String getZxyy()
	{
		return zxyy;
	}

	public void setDqbyzk(String dqbyzk)
	{
		this.dqbyzk = dqbyzk;
	}

	public void setGlddz(String glddz)
	{
		this.glddz = glddz;
	}

	public void setNanhs(String nanhs)
	{
		this.nanhs = nanhs;
	}

	public void setNvhs(String nvhs)
	{
		this.nvhs = nvhs;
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

	public void setXxdz(String xxdz)
	{
		this.xxdz = xxdz;
	}

	public void setZxrq(String zxrq)
	{
		this.zxrq = zxrq;
	}

	public void setZxyy(String zxyy)
	{
		this.zxyy = zxyy;
	}
}
