/*
 * Holds one query record with a key, a title, a feedback result, a feedback time and a feedback
 * expiry time, plus fxdw, fxsj and sxdw, which have no label. All values are strings set and read
 * one at a time with no checks, so comparing fksj against gqsj requires parsing by the caller.
 */
package com.ixnebex.bean;

public class Ldjlquery_bean {
	
	private String jlid; 		//主键
	private String fxdw;
	private String fxsj;
	private String fkjg; 		//反馈结果
	private String title;
	private String gqsj;		//反馈过期时间
	private String fksj; 		//反馈时间
	private String sxdw;

	public String getFkjg() {
		return fkjg;
	}
	public String getFksj() {
		return fksj;
	}
	public String getFxdw() {
		return fxdw;
	}
	public String getFxsj() {
		return fxsj;
	}
	public String getGqsj() {
		return gqsj;
	}
	public String getJlid() {
		return jlid;
	}
	public String getSxdw() {
		return sxdw;
	}
	public String getTitle() {
		return title;
	}
	public void setFkjg(String fkjg) {
		this.fkjg = fkjg;
	}
	public void setFksj(String fksj) {
		this.fksj = fksj;
	}
	public void setFxdw(String fxdw) {
		this.fxdw = fxdw;
	}
	public void setFxsj(String fxsj) {
		this.fxsj = fxsj;
	}
	public void setGqsj(String gqsj) {
		this.gqsj = gqsj;
	}
	public void setJlid(String jlid) {
		this.jlid = jlid;
	}
	public void setSxdw(String sxdw) {
		this.sxdw = sxdw;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

}
