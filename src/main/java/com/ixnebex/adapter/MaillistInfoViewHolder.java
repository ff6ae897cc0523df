/*
 * Caches a contact row's avatar, text and call-button views so recycled rows skip lookups.
 */
package com.ixnebex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.view.CircleImageView;

class MaillistInfoViewHolder {
    //人员头像
    CircleImageView icon;
    //人员姓名
    TextView txt_name;
    //人员状态
    TextView txt_state;
    //人员时间
    TextView txt_time;
    //拨打电话按钮
    ImageView btn_call;
}
