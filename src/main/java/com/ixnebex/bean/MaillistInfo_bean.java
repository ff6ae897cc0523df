/*
 * Holds one address book entry: user id, time, name, mobile number, unit name and avatar URL, read
 * and written through plain accessors.
 */
package com.ixnebex.bean;

import com.lidroid.xutils.db.annotation.Id;

public class MaillistInfo_bean {

//-----通讯录信息
	private String uid; //:"区code+身份证唯一ID",
	@Id
	private String time;//:  "时间",
	private String xm;//	:  "姓名",
	private String sjhm;//	:  "手机号码",
	private String dwmc;//	:  "单位名称",
	private String headurl;//	:  "头像url"
	
	public String getDwmc() {
		return dwmc;
	}
	public String getHeadurl() {
		return headurl;
	}
	public String getSjhm() {
		return sjhm;
	}
	public String getTime() {
		return time;
	}
	public String getUid() {
		return uid;
	}
	public String getXm() {
		return xm;
	}
	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	
	
}
