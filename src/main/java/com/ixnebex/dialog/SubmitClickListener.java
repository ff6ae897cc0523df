/*
 * Writes the picker's selectedDate, which updateDays keeps as year-month-day with a two-digit
 * month and day, into the target view, then closes the dialog.
 */
package com.ixnebex.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

//提交按钮监听事件
class SubmitClickListener implements OnClickListener {
    final WheelDatePicker picker;
    private final TextView target;

    SubmitClickListener(WheelDatePicker picker, TextView target) {
        this.picker = picker;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.setText(picker.selectedDate);
        picker.dialog.dismiss();
    }
}
