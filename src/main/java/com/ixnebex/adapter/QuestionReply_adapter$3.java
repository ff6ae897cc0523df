package com.ixnebex.adapter;

import android.content.Intent;
import android.view.View;

import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.bean.AnswerInfo_bean;

/**
 * Avatar click. It opens PeopleInfoActivity with the author's uid under "Id", read from the
 * current list at click time.
 */
class QuestionReply_adapter$3 implements View.OnClickListener {
    private final int position;
    final QuestionReply_adapter adapter;

    QuestionReply_adapter$3(QuestionReply_adapter adapter1, int i) {
        this.adapter = adapter1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, PeopleInfoActivity.class)
                .putExtra("Id", ((AnswerInfo_bean) adapter.arrayList.get(position))
                        .getUid()));
    }
}
