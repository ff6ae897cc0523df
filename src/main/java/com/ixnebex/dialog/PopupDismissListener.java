/*
 * Restores a list popup's target to its idle look when the popup closes, undoing the blue text and
 * up arrow that PopupManager.showListPopup applies on open.
 */
package com.ixnebex.dialog;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnebex.R;

//监听方法
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupManager popupManager;
    private final TextView target;
    private final ImageView arrow;

    PopupDismissListener(PopupManager popupManager, TextView target, ImageView arrow) {
        this.popupManager = popupManager;
        this.target = target;
        this.arrow = arrow;
    }

    @Override
    public void onDismiss() {
        target.setTextColor(popupManager.activity.getResources().getColor(R.color.black));
        arrow.setImageResource(R.drawable.down_gray);
    }
}
