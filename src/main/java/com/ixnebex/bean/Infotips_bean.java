/*
 * Holds one information notice: id, title, sending and receiving units, send and expiry times,
 * category and a read flag. Times are plain strings, so checking whether a notice has expired
 * means parsing expiretime elsewhere.
 */
package com.ixnebex.bean;

import java.io.Serializable;

public class Infotips_bean implements Serializable {
	private String id; // 记录id
	private String title; //信息标题
	private String senddw; //发送单位
	private String recevieddw; //信息提示受理单位
	private String expiretime; //信息过期时间
	private String sendtime; //信息发送时间
	private String cate; // 信息提示类别
	/**
	 * As a primitive int, isread defaults to 0, so a new notice counts as unread until
	 * setIsread(1) is called; other values are stored as given.
	 */
	private int isread; //0为未读，1已读
	
	
	public String getCate() {
		return cate;
	}
	public String getExpiretime() {
		return expiretime;
	}
	public String getId() {
		return id;
	}
	public int getIsread() {
		return isread;
	}
	public String getRecevieddw() {
		return recevieddw;
	}
	public String getSenddw() {
		return senddw;
	}
	public String getSendtime() {
		return sendtime;
	}
	public String getTitle() {
		return title;
	}
	public void setCate(String cate) {
		this.cate = cate;
	}
	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsread(int isread) {
		this.isread = isread;
	}
	public void setRecevieddw(String recevieddw) {
		this.recevieddw = recevieddw;
	}
	public void setSenddw(String senddw) {
		this.senddw = senddw;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public void setTitle(String title) {
		this.title = title;
	} 

}
