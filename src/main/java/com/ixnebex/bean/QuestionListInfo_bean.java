/*
 * Holds one entry of a question list: the question's own fields plus a nested AnswerInfo_bean,
 * each behind a plain getter and setter. It shares most field names with QuestionDetailInfo_bean
 * but identifies the question by jlid where that class uses qid. The two are unrelated types, so
 * data moves between them only by copying field by field. It performs no checks and declares no
 * Serializable marker.
 */
package com.ixnebex.bean;

/**
 * 问诊中心;
 */
public class QuestionListInfo_bean {
	/**
	 * This field is null until setAnswerinfo is called. getAnswerinfo returns that same object,
	 * not a copy, so changes made through it alter this entry.
	 */
	private AnswerInfo_bean answerinfo;

	private String catename;

	/**
	 * commitnum is a String, not a number, so counting or sorting by it needs conversion by the
	 * caller.
	 */
	private String commitnum;

	private String content;

	/**
	 * haspic, qsolve and qtype are primitive ints that default to 0, so an unset entry looks the
	 * same as one explicitly set to 0.
	 */
	private int haspic;

	private String headpic;

	private String jlid;

	private String name;
	private int qsolve;

	private int qtype;

	private String time;

	private String title;

	private String uid;

	private String xb;

	public AnswerInfo_bean getAnswerinfo()
	{
		return answerinfo;
	}

	public String getCatename()
	{
		return catename;
	}

	public String getCommitnum()
	{
		return commitnum;
	}

	public String getContent()
	{
		return content;
	}

	public int getHaspic()
	{
		return haspic;
	}

	public String getHeadpic()
	{
		return headpic;
	}

	public String getJlid()
	{
		return jlid;
	}

	public String getName()
	{
		return name;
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

	public void setAnswerinfo(AnswerInfo_bean answerinfo)
	{
		this.answerinfo = answerinfo;
	}

	public void setCatename(String catename)
	{
		this.catename = catename;
	}

	public void setCommitnum(String commitnum)
	{
		this.commitnum = commitnum;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setHaspic(int haspic)
	{
		this.haspic = haspic;
	}

	public void setHeadpic(String headpic)
	{
		this.headpic = headpic;
	}

	public void setJlid(String jlid)
	{
		this.jlid = jlid;
	}

	public void setName(String name)
	{
		this.name = name;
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
