/*
 * Shows a dialog with cyclic year, month and day wheels and writes the chosen date into a
 * TextView. showDatePicker picks a starting date, positions the wheels from it and attaches the
 * submit, cancel and change listeners. updateDays runs at start and on every wheel change; it
 * rebuilds the day range for the chosen month and rewrites selectedDate. The listener classes use
 * the package-private dialog and selectedDate fields to close the dialog and read the result.
 */
package com.ixnebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.view.wheelview.WheelView;

import java.util.Calendar;

//日期控件Dialog
public class WheelDatePicker {
    private Context context;
    private int themeRes;
    private TextView submitView;
    private TextView cancelView;
    private TextView titleView;

    private DateRangeAdapter yearAdapter;
    private DateRangeAdapter monthAdapter;
    private DateRangeAdapter dayAdapter;

    Dialog dialog;
    /**
     * After updateDays runs, this holds year-MM-dd with a zero-padded month and day, for example
     * 2019-03-07.
     */
    String selectedDate;

    /**
     * These are fields, not locals, so when the start date has no dash they keep the positions
     * from the previous call on this instance, or 0 on the first call.
     */
    private int dayIndex;
    private int monthIndex;
    private int yearIndex;

    public WheelDatePicker(Context context) {
        this.context = context;
        this.themeRes = R.style.WheelViewDialog;
    }

    // 将日期控件的视图添加到dialog中
    private View createDialogView(int layoutResID) {
        dialog = new Dialog(context, themeRes);
        View view = LayoutInflater.from(context).inflate(layoutResID, null);
        dialog.setContentView(view);
        return view;
    }

    public void showDatePicker(TextView target, String originalDate, String userCase) {
        View view = createDialogView(R.layout.wheel_dates_layout);
        submitView = (TextView) view.findViewById(R.id.submit);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setText(userCase);
        WheelView year = (WheelView) view.findViewById(R.id.year);
        WheelView month = (WheelView) view.findViewById(R.id.month);
        WheelView day = (WheelView) view.findViewById(R.id.day);
        year.setCyclic(true);
        month.setCyclic(true);
        day.setCyclic(true);
        // 默认时间：目标控件的文字，其次为传入日期，否则为1980-01-01
        try {
            String defaultDate = target.getText().toString().trim();
            if (!TextUtils.isEmpty(defaultDate)) {
                selectedDate = defaultDate;
            } else {
                if (TextUtils.isEmpty(originalDate)) {
                    selectedDate = "1980-01-01";
                } else {
                    selectedDate = originalDate;
                }
            }
        } catch (Exception ex) {
            selectedDate = "1980-01-01";
        }
        submitView.setOnClickListener(new SubmitClickListener(this, target));
        cancelView.setOnClickListener(new CancelClickListener(this));

        Calendar c = Calendar.getInstance();

        DateWheelChangeListener listener = new DateWheelChangeListener(this, year, month, day);

        // 根据默认时间设置滚轮位置，年份范围为当前年份前后10年
        final int curYear = c.get(Calendar.YEAR);
        if (selectedDate != null && selectedDate.contains("-")) {
            String[] strings = selectedDate.split("-");
            // A year three before the current one maps to index 10 - 3 = 7. Month "03" maps to
            // index 2. A year outside the wheel's now±10 opens on the nearest end, not wrapped.
            yearIndex = Math.max(0, Math.min(20, 10 - (curYear - Integer.parseInt(strings[0]))));
            monthIndex = Integer.parseInt(strings[1]) - 1;
            dayIndex = Integer.parseInt(strings[2]) - 1;
        }
        monthAdapter = new DateRangeAdapter(this, context, 1, 12, 0);
        month.setViewAdapter(monthAdapter);
        // Month index 0 is January, matching the 1 to 12 range of the month adapter.
        month.setCurrentItem(monthIndex);
        month.addChangingListener(listener);

        // Twenty-one years, curYear-10 to curYear+10, so indices 0 to 20; updateDays assumes the
        // same start of current year minus 10, so change both together.
        yearAdapter = new DateRangeAdapter(this, context, curYear - 10, curYear + 10, 0);
        year.setViewAdapter(yearAdapter);
        year.setCurrentItem(yearIndex);
        // Change listeners are added only after each wheel is positioned, so none is attached yet
        // while the initial items are set.
        year.addChangingListener(listener);

        // day

        updateDays(year, month, day);
        day.setCurrentItem(dayIndex);
        // This second call clamps the restored day to that month and rewrites selectedDate from
        // the wheels, so Submit without scrolling returns a start year clamped to the wheel's
        // range.
        updateDays(year, month, day);
        day.addChangingListener(listener);
        dialog.show();
    }

    public void updateDays(WheelView year, WheelView month, WheelView day) {

        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // 从1日起设年月，今天是29至31日时才不会滚入下一个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 年份滚轮第0项对应当前年份减10
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 10
                + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // For example, month index 1 in a non-leap year gives 28.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter = new DateRangeAdapter(this, context, 1, maxDays, today - 1);
        day.setViewAdapter(dayAdapter);

        // Keeps the day within range: day 31 moved to such a February becomes 28, at index 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        int curyear = calendar.get(Calendar.YEAR);

        String curmonth;
        // Month index 8 gives 09 with a leading zero, and index 9 gives 10.
        if ((month.getCurrentItem() + 1) <= 9) {
            curmonth = "0" + (month.getCurrentItem() + 1);
        } else {
            curmonth = "" + (month.getCurrentItem() + 1);
        }
        String curday;
        if ((day.getCurrentItem() + 1) <= 9) {
            curday = "0" + (day.getCurrentItem() + 1);
        } else {
            curday = "" + (day.getCurrentItem() + 1);
        }
        selectedDate = curyear + "-" + curmonth + "-" + curday;
    }
}
