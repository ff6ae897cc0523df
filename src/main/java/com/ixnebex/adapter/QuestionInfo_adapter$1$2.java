package com.ixnebex.adapter;

import android.view.View;

/**
 * Cancel action; it does nothing of its own.
 */
class QuestionInfo_adapter$1$2 implements View.OnClickListener {
    final QuestionInfo_adapter$1 clickListener;

    QuestionInfo_adapter$1$2(QuestionInfo_adapter$1 clickListener1) {
        this.clickListener = clickListener1;
    }

    @Override
    public void onClick(View view) {
    }
}
