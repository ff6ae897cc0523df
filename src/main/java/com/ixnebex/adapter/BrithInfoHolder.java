/*
 * Caches the seventeen TextViews of one birth-info row so BrithInfoAdapter can rebind a recycled
 * row without calling findViewById again; the adapter sets the package-private fields directly.
 */
package com.ixnebex.adapter;

import android.widget.TextView;

class BrithInfoHolder{
	/**
	 * 姓名
	 */
	TextView txt_xm;
	/**
	 * 性别
	 */
	TextView txt_xb;
	/**
	 * 出生日期
	 */
	TextView txt_csrq;
	TextView txt_cszcsx;
	TextView txt_hc;
	TextView txt_rsc;
	/**
	 * 分娩方式
	 */
	TextView txt_fmfs;
	TextView txt_xygx;
	/**
	 * 出生健康状况
	 */
	TextView txt_csjkzk;
	/**
	 * 当前健康状况
	 */
	TextView txt_dqjkzk;
	TextView txt_csdfw;
	TextView txt_chqk;
	/**
	 * 备注
	 */
	TextView txt_bz;
	/**
	 * 采集时间
	 */
	TextView txt_cjrq;
	/**
	 * 采集人
	 */
	TextView txt_cjr;
	/**
	 * 更新时间
	 */
	TextView txt_gxrq;
	/**
	 * 更新人
	 */
	TextView txt_gxr;
	

}
