package com.ixnebex.dialog;

import android.view.View;

/**
 * Default handler used when no button was configured. It only dismisses.
 */
class DismissClickListener3 implements android.view.View.OnClickListener {

	final AlertDialogBuilder builder;
	DismissClickListener3(AlertDialogBuilder builder) {
		this.builder=builder;
	}

	@Override
	public void onClick(View v) {
		builder.dialog.dismiss();
	}
}
