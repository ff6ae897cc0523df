/*
 * Shows each SpinnerData's getText() on a wheel at text size 18 for the date picker dialog. It
 * keeps the passed list reference rather than a copy.
 */
package com.ixnebex.dialog;

import android.content.Context;

import com.ixnebex.bean.SpinnerData;
import com.ixnebex.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

class SpinnerWheelAdapter extends AbstractWheelTextAdapter{
	private List<SpinnerData> items;
	final WheelDatePickerDialog owner;

	public SpinnerWheelAdapter(WheelDatePickerDialog wheelDatePickerDialog, Context context, List items) {
		super(context);
		owner = wheelDatePickerDialog;
		this.items = items;
		setTextSize(18);
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indexes outside the list yield null instead of throwing.
		return index >= 0 && index < items.size() ? items.get(index).getText() : null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

}
