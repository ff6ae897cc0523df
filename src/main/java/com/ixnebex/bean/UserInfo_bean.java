/*
 * Holds one user's login, contact, unit and messaging data as a serializable value object. Each
 * field is set and read through a plain setter and getter with no checks or conversions. toString
 * is the only method that reads all the fields together.
 */
package com.ixnebex.bean;

import java.io.Serializable;

/**
 * All fields are String or int, so default Java serialization writes every one of them without
 * custom hooks.
 */
public class UserInfo_bean implements Serializable{
	/**
	 * Fixed at 1L so instances serialized earlier still deserialize; changing it makes old
	 * serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
//	uid	String	Y	用户id
//	account	String	Y	登录账号
//	authtoken	String	Y	登陆令牌
//	xb	String	Y	性别
//	qq	String	Y	QQ
//	email	String	Y	电子邮件
//	realname	String	Y	真实姓名
//	idcard	String	Y	身份证
//	unitcode	String	Y	单位代码
//	unitname	String	Y	 单位名称
//	mobile	String	Y	手机号码
//	telephone	String	Y	办公电话
//	yhzw	String	Y	职务
//	expiretime	String	Y	过期时间 
//	hx_headpic	String	Y	环信头像地址
//	hx_account	String	Y	环信账号
//	hx_password	String	Y	环信密码
//	commentcount	int	Y	未读评论数量
//	replycount	int	Y	未读回复数量
	private String authtoken;
	private String uid;
	private String account;
	private String xb;
	private String qq;
	private String email;
	private String realname;
	private String idcard;
	private String unitcode;
	private String unitname;
	private String mobile;
	private String telephone;
	private String yhzw;
	/**
	 * Kept as raw text; nothing here parses it, so its format is whatever the caller stores.
	 */
	private String expiretime;
	private String hx_headpic;
	private String hx_account;
	private String hx_password;
	/**
	 * The int counters, and isfriend below, default to 0 until their setters run, so 0 also means
	 * "never set".
	 */
	private int commentcount;
	private int replycount;
	private int isfriend;
	/**
	 * Getters return the stored reference or value as-is and may return null for String fields
	 * that were never set.
	 */
	public String getAccount() {
		return account;
	}
	public String getAuthtoken() {
		return authtoken;
	}
	public int getCommentcount() {
		return commentcount;
	}
	public String getEmail() {
		return email;
	}
	public String getExpiretime() {
		return expiretime;
	}
	public String getHx_account() {
		return hx_account;
	}
	public String getHx_headpic() {
		return hx_headpic;
	}
	public String getHx_password() {
		return hx_password;
	}
	public String getIdcard() {
		return idcard;
	}
	public int getIsfriend() {
		return isfriend;
	}
	public String getMobile() {
		return mobile;
	}
	public String getQq() {
		return qq;
	}
	public String getRealname() {
		return realname;
	}
	public int getReplycount() {
		return replycount;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getUid() {
		return uid;
	}
	public String getUnitcode() {
		return unitcode;
	}
	public String getUnitname() {
		return unitname;
	}
	public String getXb() {
		return xb;
	}
	public String getYhzw() {
		return yhzw;
	}
	/**
	 * Setters store the argument directly, including null, and overwrite any earlier value.
	 */
	public void setAccount(String account) {
		this.account = account;
	}
	public void setAuthtoken(String authtoken) {
		this.authtoken = authtoken;
	}
	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}
	public void setHx_account(String hx_account) {
		this.hx_account = hx_account;
	}
	public void setHx_headpic(String hx_headpic) {
		this.hx_headpic = hx_headpic;
	}
	public void setHx_password(String hx_password) {
		this.hx_password = hx_password;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setIsfriend(int isfriend) {
		this.isfriend = isfriend;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public void setReplycount(int replycount) {
		this.replycount = replycount;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUnitcode(String unitcode) {
		this.unitcode = unitcode;
	}
	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
	public void setXb(String xb) {
		this.xb = xb;
	}
	public void setYhzw(String yhzw) {
		this.yhzw = yhzw;
	}
	@Override
	public String toString() {
		// Prints every field in declaration order, starting with authtoken and ending with
		// isfriend; unset String fields appear as "null" and unset ints as 0.
		return "UserInfo_bean [authtoken=" + authtoken + ", uid=" + uid
				+ ", account=" + account + ", xb=" + xb + ", qq=" + qq
				+ ", email=" + email + ", realname=" + realname + ", idcard="
				+ idcard + ", unitcode=" + unitcode + ", unitname=" + unitname
				+ ", mobile=" + mobile + ", telephone=" + telephone + ", yhzw="
				+ yhzw + ", expiretime=" + expiretime + ", hx_headpic="
				+ hx_headpic + ", hx_account=" + hx_account + ", hx_password="
				+ hx_password + ", commentcount=" + commentcount
				+ ", replycount=" + replycount + ", isfriend=" + isfriend + "]";
	}

}
