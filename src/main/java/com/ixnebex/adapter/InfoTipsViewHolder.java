/*
 * Holds the date, title and content views of one tip row for reuse.
 */
package com.ixnebex.adapter;

import android.widget.TextView;

class InfoTipsViewHolder {
    //时间
    TextView txtDate;
    //标题
    TextView txtName;
    //内容
    TextView txtContent;
}
