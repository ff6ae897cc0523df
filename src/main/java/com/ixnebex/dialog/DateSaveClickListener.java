/*
 * On save, passes "OK" with the selected text and value to the dialog's callback and dismisses;
 * with no callback set, the click does nothing.
 */
package com.ixnebex.dialog;

import android.view.View;

class DateSaveClickListener implements android.view.View.OnClickListener {

	final WheelDatePickerDialog dialog;
	DateSaveClickListener(WheelDatePickerDialog dialog) {
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.callback!=null){
			dialog.callback.Click("OK", dialog.getSelectedText(),dialog.getSelectedValue());
			dialog.dismiss();
		}
	}
}
