/*
 * Records one migration as strings: origin, destination, area code, move time and reason, remarks,
 * operator and operation time, and a database key, each with a plain getter and setter.
 */
package com.ixnebex.bean;

public class MigrationRecord_bean {

	private String bz;//	备注 
	private String czr;//		操作人 
	private String czsj;//		操作时间 
	private String jlid;//		数据库主键 
	private String qcd;//		迁出地 
	private String qrd;//		迁入地 
	private String qybm;//		区域编码 
	/**
	 * qysj is when the move happened and czsj is when the operation was made; both are unparsed
	 * strings, so putting them in order needs parsing.
	 */
	private String qysj;//		迁移时间 
	private String qyyy;//		迁移原因
	public String getBz() {
		return bz;
	}
	public String getCzr() {
		return czr;
	}
	public String getCzsj() {
		return czsj;
	}
	public String getJlid() {
		return jlid;
	}
	public String getQcd() {
		return qcd;
	}
	public String getQrd() {
		return qrd;
	}
	public String getQybm() {
		return qybm;
	}
	public String getQysj() {
		return qysj;
	}
	public String getQyyy() {
		return qyyy;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public void setCzr(String czr) {
		this.czr = czr;
	}
	public void setCzsj(String czsj) {
		this.czsj = czsj;
	}
	public void setJlid(String jlid) {
		this.jlid = jlid;
	}
	public void setQcd(String qcd) {
		this.qcd = qcd;
	}
	public void setQrd(String qrd) {
		this.qrd = qrd;
	}
	public void setQybm(String qybm) {
		this.qybm = qybm;
	}
	public void setQysj(String qysj) {
		this.qysj = qysj;
	}
	public void setQyyy(String qyyy) {
		this.qyyy = qyyy;
	}
	
	
	
}
