package com.ixnebex.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.view.CircleImageView;

/**
 * Child views of one answer row, including the quoted reply's voice controls. They are cached at
 * inflation and stored as the row's tag.
 */
class QuestionReply_adapter$Hodler {
    final QuestionReply_adapter adapter;

    QuestionReply_adapter$Hodler(QuestionReply_adapter adapter1) {
        this.adapter = adapter1;
    }
    
     TextView txt_name, txt_time, txt_num, topicReply_member, txt_content, topicReply_content,txt_length,txt_replylength,topicReply_time;
     ImageView img_dz, img_sex,iv_voice,iv_replyvoice;
    CheckBox cb_myda;
     ProgressBar progressBar,progress_replybar;
     RelativeLayout rl_voice,rl_replyvoice;
     CircleImageView img_head;
     LinearLayout Reply_reply;

}
