package com.ixnebex.bean.message;

/**
 * 邀请信息
 */
public class InviteInfo_bean {
	// fromuid	String	Y	巡查人
	// fromname	String	Y	巡查人
	// rtype	String	Y	信息类别
	// sendmessage	String	Y	内容摘要
	// sendtime	String	Y	时间
	// jlid	String	Y	记录ID
	// fromheadurl	String	Y	头像url
	private String fromuid;
	/**
	 * All fields are plain Strings that stay null until set. sendtime is never parsed here, so a
	 * caller that sorts by time must parse it itself.
	 */
	private String fromname;
	private String rtype;
	private String sendmessage;
	private String sendtime;
	private String jlid;
	private String fromheadurl;
	public String getFromheadurl() {
		return fromheadurl;
	}
	public String getFromname() {
		return fromname;
	}
	public String getFromuid() {
		return fromuid;
	}
	public String getJlid() {
		return jlid;
	}
	public String getRtype() {
		return rtype;
	}
	public String getSendmessage() {
		return sendmessage;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setFromheadurl(String fromheadurl) {
		this.fromheadurl = fromheadurl;
	}
	public void setFromname(String fromname) {
		this.fromname = fromname;
	}
	public void setFromuid(String fromuid) {
		this.fromuid = fromuid;
	}
	public void setJlid(String jlid) {
		this.jlid = jlid;
	}
	public void setRtype(String rtype) {
		this.rtype = rtype;
	}
	public void setSendmessage(String sendmessage) {
		this.sendmessage = sendmessage;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	
}
