package com.ixnebex.adapter;

import android.widget.TextView;

/**
 * 综合查询holder
 * @ClassName ComprehensiveSearchViewHold 
 */
class ComprehensiveSearchViewHold {
	/**
	 * 单位名称
	 */
	TextView txtconcatName;
	/**
	 * 辖区范围
	 */
	TextView txtconcatDept;
}
