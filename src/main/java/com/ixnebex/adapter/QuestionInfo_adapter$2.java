package com.ixnebex.adapter;

import android.content.Intent;
import android.view.View;

import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.bean.QuestionListInfo_bean;

/**
 * Avatar click. It opens PeopleInfoActivity with the item's uid under "Id". The item is looked up
 * when clicked, not when bound.
 */
class QuestionInfo_adapter$2 implements View.OnClickListener {
    private final int position;
    final QuestionInfo_adapter adapter;

    QuestionInfo_adapter$2(QuestionInfo_adapter adapter1, int i) {
        this.adapter = adapter1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(
                new Intent(adapter.context, PeopleInfoActivity.class).putExtra("Id",
                        ((QuestionListInfo_bean) adapter.arrayList.get(position))
                                .getUid()));
    }
}
