/*
 * Holds the detail of a single question as a bean of nine String fields and two int fields, each
 * with a plain getter and setter. It has no logic and no Serializable marker, and values are
 * stored exactly as given.
 */
package com.ixnebex.bean;

public class QuestionDetailInfo_bean {
	private String catename;

	private String content;

	private String headpic;

	private String name;

	private String qid;

	/**
	 * Unlike the other fields, qsolve and qtype are primitive ints, so an unset instance reports 0
	 * instead of null. Callers cannot tell an unset value from an explicit 0.
	 */
	private int qsolve;

	private int qtype;

	/**
	 * time is kept as text with no enforced format, so any date handling needs parsing by the
	 * caller.
	 */
	private String time;

	private String title;

	private String uid;

	private String xb;

	public String getCatename()
	{
		return catename;
	}

	public String getContent()
	{
		return content;
	}

	public String getHeadpic()
	{
		return headpic;
	}

	public String getName()
	{
		return name;
	}

	public String getQid()
	{
		return qid;
	}

	public int getQsolve()
	{
		return qsolve;
	}

	public int getQtype()
	{
		return qtype;
	}

	public String getTime()
	{
		return time;
	}

	public String getTitle()
	{
		return title;
	}

	public String getUid()
	{
		return uid;
	}

	public String getXb()
	{
		return xb;
	}

	public void setCatename(String catename)
	{
		this.catename = catename;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setHeadpic(String headpic)
	{
		this.headpic = headpic;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setQid(String qid)
	{
		this.qid = qid;
	}

	public void setQsolve(int qsolve)
	{
		this.qsolve = qsolve;
	}

	public void setQtype(int qtype)
	{
		this.qtype = qtype;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public void setXb(String xb)
	{
		this.xb = xb;
	}

}
