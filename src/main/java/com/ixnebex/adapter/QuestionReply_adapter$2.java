package com.ixnebex.adapter;

import android.view.View;

import com.ixnebex.bean.AnswerInfo_bean;

/**
 * Passes the clicked answer's jlid to myda.My. Myda comes only from SetMyda.
 */
class QuestionReply_adapter$2 implements View.OnClickListener {
    private final int position;
    final QuestionReply_adapter adapter;

    QuestionReply_adapter$2(QuestionReply_adapter adapter1, int i) {
        this.adapter = adapter1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.myda.My(((AnswerInfo_bean) adapter.arrayList.get(position)).getJlid());
    }
}
