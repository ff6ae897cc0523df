package com.ixnebex.adapter;

import android.view.View;

import com.ixnebex.bean.AnswerInfo_bean;

/**
 * Praise click. It passes the answer's jlid together with the adapter's type to like.Dz.
 */
class QuestionReply_adapter$1 implements View.OnClickListener {
    private final int position;
    final QuestionReply_adapter adapter;

    QuestionReply_adapter$1(QuestionReply_adapter adapter1, int i) {
        this.adapter = adapter1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.like.Dz(((AnswerInfo_bean) adapter.arrayList.get(position)).getJlid(),
                adapter.type);
    }
}
