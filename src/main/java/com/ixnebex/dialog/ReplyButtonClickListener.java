/*
 * Handles the reply button of PopupManager's menu: it closes the shared popup first, then passes
 * the whole answer bean to the ReplyCallback set on the manager.
 */
package com.ixnebex.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixnebex.bean.AnswerInfo_bean;

//监听方法
class ReplyButtonClickListener implements OnClickListener {
    final PopupManager popupManager;
    private final AnswerInfo_bean info;

    ReplyButtonClickListener(PopupManager popupManager, AnswerInfo_bean info) {
        this.popupManager = popupManager;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        popupManager.popupWindow.dismiss();
        popupManager.replyCallback.reply(info);
    }
}
