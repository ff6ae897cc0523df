/*
 * Holds a group row's name text and expand indicator for reuse.
 */
package com.ixnebex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactListGroupHolder{
	/**
	 * 展开状态
	 */
	ImageView group_indicator;
	/**
	 * 组名
	 */
	TextView group_name;
}
