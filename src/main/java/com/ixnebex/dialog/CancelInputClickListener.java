/*
 * Runs the caller's listener and then dismisses the InputDialogBuilder's dialog, which create()
 * must already have built; the listener must not be null.
 */
package com.ixnebex.dialog;

import android.view.View;

class CancelInputClickListener implements android.view.View.OnClickListener {

	private final View.OnClickListener listener;
	final InputDialogBuilder builder;

	CancelInputClickListener(InputDialogBuilder builder,
			View.OnClickListener listener) {
		this.builder=builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
		builder.dialog.dismiss();
	}
}
