/*
 * Caches the two row containers and ten TextViews of a Gzzb_adapter row, covering both of its
 * display modes.
 */
package com.ixnebex.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GzzbViewHolder {
	RelativeLayout rl_one;
	LinearLayout ll_more;
	TextView txt_titletype,txt_title,txt_titletime,txt_ytj,txt_content,txt_type,txt_fxdw,txt_time,txt_yfb,txt_bt;
}
