/*
 * Removes the LoadingDialog's pending timeoutTask from its handler and sets that field to null.
 */
package com.ixnebex.dialog;

public class LoadingTimeoutTask implements Runnable {
	LoadingDialog dialog;

	@Override
	public void run() {
		if (dialog.timeoutTask != null) {
			dialog.handler.removeCallbacks(dialog.timeoutTask);
			dialog.timeoutTask = null;
		}
	}
}
