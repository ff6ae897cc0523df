package com.ixnebex.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.view.CircleImageView;

/**
 * Child views of one row, looked up once at inflation and stored as the row's tag, so recycling
 * skips findViewById.
 */
class QuestionInfo_adapter$Holder {
    final QuestionInfo_adapter adapter;

    QuestionInfo_adapter$Holder(QuestionInfo_adapter adapter1) {
        this.adapter = adapter1;
    }
    
    TextView txt_bt, txt_content, txt_name, txt_type, txt_time, txt_num, txt_replyname, txt_replycontent, txt_length;
    RelativeLayout rl_reply, rl_voice;
    ImageView btn_del, img_sex, iv_voice;
    ProgressBar progressBar;
    CircleImageView img_head;
    ImageView bt_left, bt_right;
}
