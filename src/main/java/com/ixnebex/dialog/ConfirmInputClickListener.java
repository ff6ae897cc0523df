/*
 * Forwards confirm clicks to the caller's listener without dismissing, so the caller closes the
 * dialog itself, e.g. through InputDialogBuilder.dismiss().
 */
package com.ixnebex.dialog;

import android.view.View;

class ConfirmInputClickListener implements android.view.View.OnClickListener {

	private final View.OnClickListener listener;
	final InputDialogBuilder builder;

	ConfirmInputClickListener(InputDialogBuilder builder,
			View.OnClickListener listener) {
		this.builder=builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}
}
