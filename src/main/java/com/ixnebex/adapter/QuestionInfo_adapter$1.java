package com.ixnebex.adapter;

import android.view.View;

import com.ixnebex.dialog.AlertDialogBuilder;

/**
 * Delete button handler. It asks for confirmation first, so nothing reaches the Del callback
 * without the positive button.
 */
class QuestionInfo_adapter$1 implements View.OnClickListener {
    private final int position;
    final QuestionInfo_adapter adapter;

    QuestionInfo_adapter$1(QuestionInfo_adapter adapter1, int i) {
        this.adapter = adapter1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        new AlertDialogBuilder(adapter.context).create().setTitle("操作提示")
                .setMessage("是否删除")
                .setPositiveButton("确定", new QuestionInfo_adapter$1$1(this, position))
                .setNegativeButton("取消", new QuestionInfo_adapter$1$2(this)).show();
    }
}
