/*
 * Turns a wheel index into a row. Subclasses supply the count and the text, and getItem either
 * reuses the TextView the wheel hands back or creates one, then restyles it and sets its text.
 * Styling is reapplied on every call, so a new text size reaches recycled rows the next time they
 * are drawn.
 */
package com.ixnebex.view.wheelview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Adapter of a WheelView: each item is a centred one-line TextView showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;
	private int textSize = 18;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Text size in sp.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/**
	 * Runs on every getItem call, reused views included. The padding is 8dp in pixels, e.g. 16 px
	 * at density 2, and text too long for one line ends in an ellipsis.
	 */
	protected void configureTextView(TextView view) {
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setGravity(Gravity.CENTER);
		view.setMaxLines(1);
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setTextColor(0xFF333333);
	}

	public View getItem(int index, View cachedView, ViewGroup parent) {
		// A null cached view, or one that is not a TextView, is replaced by a new one.
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		configureTextView(view);
		view.setText(getItemText(index));
		return view;
	}
}
