package com.ixnebex.adapter;

import android.view.View;

import com.ixnebex.bean.QuestionListInfo_bean;

/**
 * Confirm action. At click time it reads the item at the captured position from the adapter's
 * current list and passes it to del.Remove.
 */
class QuestionInfo_adapter$1$1 implements View.OnClickListener {
    private final int position;
    final QuestionInfo_adapter$1 clickListener;

    QuestionInfo_adapter$1$1(QuestionInfo_adapter$1 clickListener1, int i) {
        this.clickListener = clickListener1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        clickListener.adapter.del.Remove((QuestionListInfo_bean) clickListener.adapter.arrayList.get(position));
    }
}
