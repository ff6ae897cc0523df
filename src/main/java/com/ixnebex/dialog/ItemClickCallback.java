package com.ixnebex.dialog;

public interface ItemClickCallback{
	/**
	 * 按钮点击事件回掉接口
	 * @param text 选择的TEXT
	 * @param resourceID 选择文字的目标区域ID
	 */
	void ItemClick(String text, int resourceID);
}
