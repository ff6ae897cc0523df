package com.ixnebex.dialog;

/**
 * 用户选择完成时，通过接口回调，传出选择的结果
 */
public interface AreaSelectListener {

	/**
	 * 按钮点击事件
	 * 
	 * @param flag
	 *            点击按钮的标志
	 * @param selectFields
	 *            选择的省市县乡名
	 * @param selectCode
	 *            选择的编码
	 */
	void ButtonClick(String flag, String selectFields, String selectCode);
}
