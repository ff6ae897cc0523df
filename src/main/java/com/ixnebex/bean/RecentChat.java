/*
 * Holds one recent-chat row of four strings. All four are set together through the constructor and
 * can be changed afterwards through the setters.
 */
package com.ixnebex.bean;

public class RecentChat {

	private String userName;
	private String userFeel;
	private String userTime;
	private String imgPath;	
	
	/**
	 * There is no no-argument constructor, so any code creating instances must pass all four
	 * values. No argument is checked, so each may be null.
	 */
	public RecentChat(String userName, String userFeel, String userTime,
			String imgPath) {
		super();
		this.userName = userName;
		this.userFeel = userFeel;
		this.userTime = userTime;
		this.imgPath = imgPath;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getUserFeel() {
		return userFeel;
	}
	public String getUserName() {
		return userName;
	}


	public String getUserTime() {
		return userTime;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setUserFeel(String userFeel) {
		this.userFeel = userFeel;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserTime(String userTime) {
		this.userTime = userTime;
	}
	
	
}
