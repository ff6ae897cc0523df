/*
 * Holds the five views of one contact child row; ContactListAdapter.getChildView stores it as the
 * row's tag for reuse.
 */
package com.ixnebex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.view.CircleImageView;

class ContactListChildHolder{
	/**
	 * 朋友姓名
	 */
	TextView txt_name;
	/**
	 * 朋友状态
	 */
	TextView txt_state;
	/**
	 * 隐身
	 */
	CircleImageView btn_offline;
	/**
	 * 小图标
	 */
	ImageView stateicon;
	/**
	 * 朋友头像
	 */
	CircleImageView icon; 
}
