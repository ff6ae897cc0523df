/*
 * Closes the picker's dialog on Cancel without copying selectedDate into the target view, so the
 * target keeps its current text.
 */
package com.ixnebex.dialog;

import android.view.View;
import android.view.View.OnClickListener;

//取消按钮监听事件
class CancelClickListener implements OnClickListener {
    final WheelDatePicker picker;

    CancelClickListener(WheelDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dialog.dismiss();
    }
}
