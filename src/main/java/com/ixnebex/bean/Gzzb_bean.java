/*
 * Holds one published document item: id, title, body, category, issuing unit and time, a URL, and
 * two 0/1 flags for published and submitted. Fields are read and written one by one with no
 * validation.
 */
package com.ixnebex.bean;

public class Gzzb_bean {
	
	
	private String jlid;// ID
	private String title;// 标题
	private String content;// 内容
	/**
	 * As a primitive int, fb starts at 0, so a new bean reads as unpublished until set, and tj
	 * likewise as unsubmitted; values other than 0 or 1 are not rejected.
	 */
	private int fb;// 是否发布(0 : 未发布 1: 已发布)
	private String category;// 公文类别
	private String fbdwmc;// 发布单位
	private String fbsj;// 发布时间
	private int tj;// 提交（0:未提交 1: 已提交)
	private String url;// 带?的URL
	public String getCategory() {
		return category;
	}
	public String getContent() {
		return content;
	}
	public int getFb() {
		return fb;
	}
	public String getFbdwmc() {
		return fbdwmc;
	}
	public String getFbsj() {
		return fbsj;
	}
	public String getJlid() {
		return jlid;
	}
	public String getTitle() {
		return title;
	}
	public int getTj() {
		return tj;
	}
	public String getUrl() {
		return url;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFb(int fb) {
		this.fb = fb;
	}
	public void setFbdwmc(String fbdwmc) {
		this.fbdwmc = fbdwmc;
	}
	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}
	public void setJlid(String jlid) {
		this.jlid = jlid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTj(int tj) {
		this.tj = tj;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	

}
