/*
 * When run, removes the dialog's pending timeoutTask from its handler and clears that field.
 */
package com.ixnebex.dialog;

public class LoadingProgressTimeoutTask implements Runnable {
	LoadingProgressDialog dialog;

	@Override
	public void run() {
		if (dialog.timeoutTask != null) {
			dialog.handler.removeCallbacks(dialog.timeoutTask);
			dialog.timeoutTask = null;
		}
	}

}
