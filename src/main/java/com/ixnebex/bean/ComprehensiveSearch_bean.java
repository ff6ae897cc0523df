/*
 * Bundles one combined-search result: a return code and message plus three typed lists, each null
 * until its setter is called.
 */
package com.ixnebex.bean;

import java.util.ArrayList;

/**
 * 综合查询界面的bean
 */
public class ComprehensiveSearch_bean {

	private ArrayList<BasicInfo_bean> gaxxlist;
	/**
	 * A String, so callers must compare it with equals rather than ==.
	 */
	private String returncode;
	private String returnmessage;
	private ArrayList<QuestionListInfo_bean> wtxxlist;
	private ArrayList<Area_bean> xqxxlist;

	public ArrayList<BasicInfo_bean> getGaxxlist() {
		return gaxxlist;
	}

	public String getReturncode() {
		return returncode;
	}

	public String getReturnmessage() {
		return returnmessage;
	}

	public ArrayList<QuestionListInfo_bean> getWtxxlist() {
		return wtxxlist;
	}

	public ArrayList<Area_bean> getXqxxlist() {
		return xqxxlist;
	}

	/**
	 * Each list setter keeps the caller's list object itself and the getters hand it back, so
	 * later changes to that list show through this bean.
	 */
	public void setGaxxlist(ArrayList<BasicInfo_bean> gaxxlist) {
		this.gaxxlist = gaxxlist;
	}

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public void setReturnmessage(String returnmessage) {
		this.returnmessage = returnmessage;
	}

	public void setWtxxlist(ArrayList<QuestionListInfo_bean> wtxxlist) {
		this.wtxxlist = wtxxlist;
	}

	public void setXqxxlist(ArrayList<Area_bean> xqxxlist) {
		this.xqxxlist = xqxxlist;
	}

}
