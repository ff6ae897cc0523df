/*
 * Represents one reply as plain mutable state; each field has its own setter and getter, with no
 * checks, conversion or copying. Text and ids stay String, while the like flag and like count are
 * int and start at 0. The quoted reply is a nested FeedInfo_bean reference that starts as null,
 * and its getter returns that same object, so edits made through it change this reply too.
 */
package com.ixnebex.bean;

/**
 * 回复基本信息
 */
public class AnswerInfo_bean {

	/**
	 * name:姓名 uid:id headpic:头像地址 feedcontent:内容 jlid:记录id xb:性别 feedtype:回复类型 feedtime:回复时间
	 * voiceurl:语音地址 voicelen:语音时长 hassupport:是否点赞了 supportcout:点赞数 quotesinfo:引用的内容及引用的人的信息
	 */

	private String name;
	private String uid;
	private String headpic;
	private String feedcontent;
	private String jlid;
	private String xb;
	private String feedtype;
	private String feedtime;
	private String voiceurl;
	/**
	 * voicelen is a String, so comparing durations as text puts "9" after "10"; parse it before
	 * any numeric use.
	 */
	private String voicelen;
	/**
	 * Stored as an int rather than a boolean, so any value is accepted; nothing here limits it to
	 * 0 or 1.
	 */
	private int hassupport;
	private int supportcout;
	/**
	 * Null when the reply quotes nothing; FeedInfo_bean has no quote field of its own, so quoting
	 * nests only one level deep.
	 */
	private FeedInfo_bean quotesinfo;

	public String getFeedcontent() {
		return feedcontent;
	}

	public String getFeedtime() {
		return feedtime;
	}

	public String getFeedtype() {
		return feedtype;
	}

	public int getHassupport() {
		return hassupport;
	}
	
	public String getHeadpic() {
		return headpic;
	}

	public String getJlid() {
		return jlid;
	}

	public String getName() {
		return name;
	}

	public FeedInfo_bean getQuotesinfo() {
		return quotesinfo;
	}

	public int getSupportcout() {
		return supportcout;
	}

	public String getUid() {
		return uid;
	}

	public String getVoicelen() {
		return voicelen;
	}

	public String getVoiceurl() {
		return voiceurl;
	}

	public String getXb() {
		return xb;
	}

	public void setFeedcontent(String feedcontent) {
		this.feedcontent = feedcontent;
	}

	public void setFeedtime(String feedtime) {
		this.feedtime = feedtime;
	}

	public void setFeedtype(String feedtype) {
		this.feedtype = feedtype;
	}

	public void setHassupport(int hassupport) {
		this.hassupport = hassupport;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public void setJlid(String jlid) {
		this.jlid = jlid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuotesinfo(FeedInfo_bean quotesinfo) {
		this.quotesinfo = quotesinfo;
	}

	public void setSupportcout(int supportcout) {
		this.supportcout = supportcout;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVoicelen(String voicelen) {
		this.voicelen = voicelen;
	}

	public void setVoiceurl(String voiceurl) {
		this.voiceurl = voiceurl;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

}
