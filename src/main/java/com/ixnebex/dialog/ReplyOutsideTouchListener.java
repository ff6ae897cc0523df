/*
 * Closes the reply popup on any touch on its outside layout and returns true, consuming the event
 * so no click handling follows.
 */
package com.ixnebex.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

//添加触屏监听
class ReplyOutsideTouchListener implements OnTouchListener {
    final ReplyPopup popup;

    ReplyOutsideTouchListener(final ReplyPopup popup) {
        this.popup = popup;
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        popup.dismiss();
        return true;
    }
}
