/*
 * Supplies the numeric wheel's item views and colours the one whose wheel index equals
 * currentIndex. getItem records which index is being built so that configureTextView can compare
 * it.
 */
package com.ixnebex.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnebex.view.wheelview.NumericWheelAdapter;

/**
 * Numbers minValue..maxValue for the date wheels; the item at currentIndex is shown in blue.
 */
class DateRangeAdapter extends NumericWheelAdapter {
	/**
	 * Last index passed to getItem; it is meaningful only during that call.
	 */
	int current;
	int currentIndex;

	public DateRangeAdapter(WheelDatePicker picker, Context context, int minValue, int maxValue, int currentIndex) {
		super(context, minValue, maxValue);
		this.currentIndex = currentIndex;
		setTextSize(18);
	}

	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		// Compares wheel indexes, not the numbers shown, so currentIndex counts from the first
		// item.
		if (current == currentIndex) {
			view.setTextColor(0xFF2196F3);
		}
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// current holds the index being built, read by configureTextView.
		current = index;
		return super.getItem(index, cachedView, parent);
	}
}
