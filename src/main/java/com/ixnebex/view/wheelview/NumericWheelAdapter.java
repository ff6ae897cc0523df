/*
 * Maps wheel positions to consecutive integers: index i shows minValue + i, and the count includes
 * both bounds. So minValue 1 and maxValue 12 give 12 items, with index 11 showing "12", and equal
 * bounds give one item.
 */
package com.ixnebex.view.wheelview;

import android.content.Context;

/**
 * Wheel items are the numbers minValue..maxValue.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.valueOf(minValue + index);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
