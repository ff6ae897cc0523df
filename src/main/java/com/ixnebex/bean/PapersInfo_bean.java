/*
 * Holds one issued-certificate record as a bean of nine String fields with direct getters and
 * setters. Unlike several neighbouring beans it does not implement Serializable, so writing it
 * with Java object serialization throws NotSerializableException.
 */
package com.ixnebex.bean;

/**
 * 登记证件信息
 */
public class PapersInfo_bean {
	private String czrsfz;// 操作人身份证

	private String fzdw;// 发证单位

	/**
	 * fzrq and rksj are both plain strings, so no format is enforced and nothing orders one date
	 * against the other.
	 */
	private String fzrq;// 发证日期

	private String jlid;// 记录ID

	private String qybm;// 区域编码

	private String rksj;// 入库时间

	/**
	 * wisbm and jlid are separate identifiers, and the setters never check either one for null or
	 * uniqueness.
	 */
	private String wisbm;// 居民编码

	private String zjhm;// 证件号码

	private String zjlx;// 证件类型

	public String getCzrsfz()
	{
		return czrsfz;
	}

	public String getFzdw()
	{
		return fzdw;
	}

	public String getFzrq()
	{
		return fzrq;
	}

	public String getJlid()
	{
		return jlid;
	}

	public String getQybm()
	{
		return qybm;
	}

	public String getRksj()
	{
		return rksj;
	}

	public String getWisbm()
	{
		return wisbm;
	}

	public String getZjhm()
	{
		return zjhm;
	}

	public String getZjlx()
	{
		return zjlx;
	}

	public void setCzrsfz(String czrsfz)
	{
		this.czrsfz = czrsfz;
	}

	public void setFzdw(String fzdw)
	{
		this.fzdw = fzdw;
	}

	public void setFzrq(String fzrq)
	{
		this.fzrq = fzrq;
	}

	public void setJlid(String jlid)
	{
		this.jlid = jlid;
	}

	public void setQybm(String qybm)
	{
		this.qybm = qybm;
	}

	public void setRksj(String rksj)
	{
		this.rksj = rksj;
	}

	public void setWisbm(String wisbm)
	{
		this.wisbm = wisbm;
	}

	public void setZjhm(String zjhm)
	{
		this.zjhm = zjhm;
	}

	public void setZjlx(String zjlx)
	{
		this.zjlx = zjlx;
	}

}
