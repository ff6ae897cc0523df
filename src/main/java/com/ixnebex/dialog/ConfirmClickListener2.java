package com.ixnebex.dialog;

import android.view.View;

/**
 * Calls the caller's listener, then dismisses. A null listener throws before the dismissal.
 */
class ConfirmClickListener2 implements android.view.View.OnClickListener {
	private final View.OnClickListener listener;
	final AlertDialogBuilder builder;

	ConfirmClickListener2(AlertDialogBuilder builder, View.OnClickListener listener) {
		this.builder=builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
		builder.dialog.dismiss();
	}
}
