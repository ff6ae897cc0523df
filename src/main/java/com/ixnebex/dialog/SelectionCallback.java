package com.ixnebex.dialog;

/**
 * Called once a selection is done, with the chosen codes, field names and a title.
 */
public interface SelectionCallback {

	/**
	 * 选择完成时回调
	 */
	void Click(String selectCodes, String selectFields, String dataTitle);
}
