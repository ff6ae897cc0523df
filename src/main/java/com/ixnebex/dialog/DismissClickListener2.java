package com.ixnebex.dialog;

import android.view.View;
import android.view.View.OnClickListener;

//关闭界面按钮监听器
class DismissClickListener2 implements OnClickListener {
    final ProgressDialog2 owner;

    DismissClickListener2(ProgressDialog2 dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // The owner's listener must be set, or the click throws.
        owner.listener.dissmiss();
    }
}
