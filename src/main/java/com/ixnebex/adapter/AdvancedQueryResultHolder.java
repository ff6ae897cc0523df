package com.ixnebex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 高级查询列表Holder
 * @ClassName AdvancedQueryResultHolder 
 */
class AdvancedQueryResultHolder{
	/**
	 * 住址
	 */
	TextView txt_address;
	/**
	 * 姓名
	 */
	TextView txt_name;
	/**
	 * 配偶姓名
	 */
	TextView txt_spousename;
	/**
	 * 性别框
	 */
	ImageView ico_name;
	/**
	 * 配偶性别框
	 */
	ImageView ico_spousen;
}
