/*
 * Pairs an image id with its original and thumbnail URLs. It is Serializable so the whole object
 * can be written out, and its plain getters and setters do no URL checks.
 */
package com.ixnebex.bean;

import java.io.Serializable;

public class Image_bean implements Serializable {

	private String imgid;//图片Id 
	private String originalurl;//原始图片URL 
	private String thumbnailurl;//缩略图URL 


	public String getImgid() {
		return imgid;
	}

	public String getOriginalurl() {
		return originalurl;
	}

	public String getThumbnailurl() {
		return thumbnailurl;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public void setOriginalurl(String originalurl) {
		this.originalurl = originalurl;
	}

	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}

}
