/*
 * A numeric wheel adapter for the date picker dialog. It draws each number in bold sans-serif at
 * text size 18. It also remembers the last index it was asked to render.
 */
package com.ixnebex.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnebex.view.wheelview.NumericWheelAdapter;

class BoldNumericWheelAdapter extends NumericWheelAdapter {
	/**
	 * Overwritten by every getItem call, so it holds the index most recently rendered, which need
	 * not be the centred item.
	 */
	int current;
	int extra;
	final WheelDatePickerDialog owner;

	public BoldNumericWheelAdapter(WheelDatePickerDialog wheelDatePickerDialog, Context context, int minValue, int maxValue, int extra) {
		super(context, minValue, maxValue);
		owner = wheelDatePickerDialog;
		this.extra = extra;
		// Set after super() so it replaces whatever size the base adapter set up.
		setTextSize(18);
	}

	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		// Runs after the base styling so the bold typeface is not reset by it.
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		current = index;
		return super.getItem(index, cachedView, parent);
	}
}
