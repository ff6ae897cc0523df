/*
 * Submits the reply popup: when the type text is non-empty, it passes the popup's current field
 * values to the ReplyListener and closes the popup.
 */
package com.ixnebex.dialog;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;

class ReplyClickListener implements OnClickListener {
    final ReplyPopup popup;
    private final ReplyListener listener;
    private final Activity activity;

    ReplyClickListener(final ReplyPopup popup, Activity activity, ReplyListener listener) {
        this.popup = popup;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A toast is shown and the popup stays open when Utility.isNotEmpty returns false for the
        // type text.
        if (!Utility.isNotEmpty(popup.typeText.getText().toString())) {
            SmartToast.showText(activity, "请输入您反馈的内容");
        } else {
            // Argument order matches ReplyListener: checkbox state, type text, content text,
            // reason text; the popup closes only after the listener returns.
            listener.onReplyListener(popup.checkBox.isChecked(), popup.typeText.getText().toString(), popup.contentEdit.getText().toString(),
            		                 popup.reasonText.getText().toString());
            popup.dismiss();
        }
    }
}
