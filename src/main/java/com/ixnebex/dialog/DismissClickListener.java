/*
 * Closes the owning date picker dialog on click, with no callback.
 */
package com.ixnebex.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final WheelDatePickerDialog owner;

	DismissClickListener(WheelDatePickerDialog wheelDatePickerDialog) {
		owner = wheelDatePickerDialog;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();

	}
}
