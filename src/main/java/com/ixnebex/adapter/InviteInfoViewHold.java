/*
 * Caches one invite row's views after inflation, so rebinding a recycled row needs no further
 * findViewById lookups.
 */
package com.ixnebex.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.view.CircleImageView;

class InviteInfoViewHold {
    //用户头像
    CircleImageView img_head;
    //用户名称
    TextView user_name;
    //内容
    TextView txt_content;
    //按钮布局
    RelativeLayout rl_btn;
    //是
    TextView btn_yes;
    //否
    TextView btn_no;
    //添加
    TextView btn_add;
}
