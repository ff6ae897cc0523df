/*
 * Describes one contact for the friend list: id, avatar URL, name, detail text, an account string,
 * online state and phone number. Getters and setters copy fields directly, and toString prints
 * every field for logging or debugging.
 */
package com.ixnebex.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class Friend_bean implements Serializable {
	@Id
	private  String uid;  // : "区code+身份证唯一ID//自己不能加自己为好友",
	private  String headurl;//: "头像URL",
	private  String name;//: "姓名",
	private  String detail;
	private  String hxaccount;
	/**
	 * As a primitive int this defaults to 0, so a friend whose state was never set reads as
	 * offline.
	 */
	private  int online;  // 0 下线，1 在线
	private  String mobile;  //:联系电话
	
	

	public String getDetail() {
		return detail;
	}


	public String getHeadurl() {
		return headurl;
	}


	public String getHxaccount() {
		return hxaccount;
	}


	public String getMobile() {
		return mobile;
	}


	public String getName() {
		return name;
	}


	public int getOnline() {
		return online;
	}


	public String getUid() {
		return uid;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}


	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}


	public void setHxaccount(String hxaccount) {
		this.hxaccount = hxaccount;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setOnline(int online) {
		this.online = online;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}


	@Override
	public String toString() {
		return "Friend_bean [uid=" + uid + ", headurl=" + headurl + ", name="
				+ name + ", detail=" + detail + ", hxaccount=" + hxaccount
				+ ", online=" + online + ", mobile=" + mobile + "]";
	}


}
