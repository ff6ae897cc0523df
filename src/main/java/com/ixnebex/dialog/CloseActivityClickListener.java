/*
 * Dismisses the dialog first and then finishes the activity, so closing the result dialog from
 * DialogHelper also closes the screen behind it.
 */
package com.ixnebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class CloseActivityClickListener implements android.view.View.OnClickListener {

	private final Dialog dialog;
	private final Activity activity;
	CloseActivityClickListener(Dialog dialog,Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
