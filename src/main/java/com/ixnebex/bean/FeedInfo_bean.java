/*
 * Holds the quoted part of a reply: the same name, uid, content, type, voice and time fields as
 * AnswerInfo_bean, as Strings stored and returned unchanged.
 */
package com.ixnebex.bean;

/**
 * 回复者的基本信息
 */
public class FeedInfo_bean {

	/**
	 * name:姓名 uid:id feedcontent:内容 feedtype:引用内容的类型（文字或语音） voiceurl:语音地址 voicelen:语音时长
	 * feedtime：内容回复时间
	 */
	private String name;
	/**
	 * With no quote field, like count or record id of its own, a quote cannot carry another quote
	 * or likes.
	 */
	private String uid;
	private String feedcontent;
	private String feedtype;
	private String voiceurl;
	/**
	 * Text, as in AnswerInfo_bean; parse it before comparing lengths.
	 */
	private String voicelen;
	private String feedtime;

	public String getFeedcontent() {
		return feedcontent;
	}

	public String getFeedtime() {
		return feedtime;
	}

	public String getFeedtype() {
		return feedtype;
	}

	public String getName() {
		return name;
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

	public void setFeedcontent(String feedcontent) {
		this.feedcontent = feedcontent;
	}

	public void setFeedtime(String feedtime) {
		this.feedtime = feedtime;
	}

	public void setFeedtype(String feedtype) {
		this.feedtype = feedtype;
	}

	public void setName(String name) {
		this.name = name;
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
}
