/*
 * Recomputes the day range and selectedDate whenever any of the three date wheels changes, by
 * handing the same year, month and day wheels back to WheelDatePicker.updateDays.
 */
package com.ixnebex.dialog;

import com.ixnebex.view.wheelview.WheelView;
import com.ixnebex.view.wheelview.WheelView.OnWheelChangedListener;

//改变日期监听 - 控制日期显示，使正确
class DateWheelChangeListener implements OnWheelChangedListener {
    final WheelDatePicker picker;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;

    DateWheelChangeListener(WheelDatePicker picker, WheelView year, WheelView month, WheelView day) {
        this.picker = picker;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Which wheel moved, and its old and new values, are ignored; the wheels' current items
        // are read instead.
        picker.updateDays(year, month, day);
    }
}
