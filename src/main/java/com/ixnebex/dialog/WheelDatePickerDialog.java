/*
 * A two-wheel period picker. One wheel lists years from ten before the current year to one after
 * it, and the other lists the periods that type selects, such as months, quarters or half years.
 * onCreate builds both wheels from type and wires the save text to DateSaveClickListener, which
 * passes getSelectedText and getSelectedValue to callback. Both getters join the chosen year with
 * the chosen period's text or value, so they work only after onCreate has built the wheels and
 * items.
 */
package com.ixnebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.SpinnerData;
import com.ixnebex.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDatePickerDialog extends Dialog {
	private Context context;
	private WheelView monthWheel;
	private WheelView yearWheel;
	private TextView saveText;
	private TextView cancelText;
	private String type = "";
	private List<SpinnerData> items;
	public SelectionCallback callback;

	public WheelDatePickerDialog(Context context, int theme, String type) {
		super(context, theme);
		this.context = context;
		this.type = type;
	}

	private int defaultMonth() {
		// Calendar.MONTH is zero-based, so for the monthly type the index is the current month
		// minus one, which matches items where index 0 holds "01"; other types start at index 0.
		int month = 0;
		if (type.equals("月表")) {
			month = Calendar.getInstance().get(Calendar.MONTH);
		}
		return month;
	}

	public String getSelectedValue() {
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		// The chosen year is this base plus the wheel index, so index 10 gives the current year
		// and index 11 the next.
		int year = nowYear - 10;
		int user_year = yearWheel.getCurrentItem();
		String date = "";
		// An unknown type yields no items, and the result is the year alone; otherwise the period
		// value is appended, e.g. year Y with month index 2 gives Y followed by "03".
		if (items.size() > 0) {
			date = String.valueOf((year + user_year))
					+ items.get(monthWheel.getCurrentItem()).getValue();
		} else {
			date = String.valueOf((year + user_year));
		}

		return date;
	}

	// 解析dropdown选择
	public List<SpinnerData> buildItems(String type) {
		// type must not be null; an unrecognised type returns an empty list.
		List<SpinnerData> items = new ArrayList<SpinnerData>();
		if (type.equals("月表")) {
			for (int i = 1; i <= 12; i++) {
				String value = String.valueOf(i);
				// Single digits get a leading zero, so 3 becomes "03" while 10 stays as it is.
				if (value.length() == 1) {
					value = "0" + value;
				}
				items.add(new SpinnerData(value, value));
			}
		} else if (type.equals("季表")) {
			for (int i = 1; i <= 4; i++) {
				String value = String.valueOf(i);
				if (value.length() == 1) {
					value = "0" + value;
				}
				// Quarters show a number with a suffix as text but carry the padded number, 01 to
				// 04, as value.
				String text = String.valueOf(i) + "季度";
				items.add(new SpinnerData(text, value));
			}
		} else if (type.equals("半年表")) {
			for (int i = 1; i <= 2; i++) {
				String value = String.valueOf(i);
				if (value.length() == 1) {
					value = "0" + value;
				}
				String text = "";
				if (i == 1) {
					text = "上半年";
				} else {
					text = "下半年";
				}
				items.add(new SpinnerData(text, value));
			}
		} else if (type.equals("统计年表") || type.equals("公历统计年表")) {
			for (int i = 1; i <= 12; i++) {
				String value = String.valueOf(i);
				if (value.length() == 1) {
					value = "0" + value;
				}
				items.add(new SpinnerData(value, value));
			}
		}
		return items;

	}

	public void setCallback(SelectionCallback callback) {
		this.callback = callback;
	}

	public String getSelectedText() {
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		int year = nowYear - 10;
		int user_year = yearWheel.getCurrentItem();
		String text = "";
		// Same as getSelectedValue but with the item text, so a quarter shows its label instead of
		// "01".
		if (items.size() > 0) {
			text = String.valueOf((year + user_year))
					+ items.get(monthWheel.getCurrentItem()).getText();
		} else {
			text = String.valueOf((year + user_year));
		}
		return text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel_date_layout);
		Calendar calendar = Calendar.getInstance();
		monthWheel = (WheelView) findViewById(R.id.month);
		yearWheel = (WheelView) findViewById(R.id.year);
		saveText = (TextView) findViewById(R.id.txtSave);
		cancelText = (TextView) findViewById(R.id.txtCancel);

		// 定义月份
		monthWheel.setCyclic(true);
		items = buildItems(type);
		SpinnerWheelAdapter mAdapter = new SpinnerWheelAdapter(this, context,
				items);
		monthWheel.setViewAdapter(mAdapter);
		monthWheel.setCurrentItem(defaultMonth());

		// The range year−10 to year+1 has 12 entries.
		int year = calendar.get(Calendar.YEAR);
		// 设置年份范围
		BoldNumericWheelAdapter numericWheelAdapter = new BoldNumericWheelAdapter(
				this, context, year - 10, year + 1, 0);
		yearWheel.setViewAdapter(numericWheelAdapter);
		// Index 10 of the range starting at year − 10 is the current year.
		yearWheel.setCurrentItem(10);
		yearWheel.setCyclic(true);
		saveText.setOnClickListener(new DateSaveClickListener(this));
		cancelText.setOnClickListener(new DismissClickListener(this));
	}
}
