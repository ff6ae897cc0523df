package com.ixnebex.dialog;

/**
 * Called once a selection is done, with the flag "OK", the chosen text and its value.
 */
public interface SelectionCallback {

	/**
	 * 选择完成时回调
	 */
	void Click(String flag, String text, String value);
}
