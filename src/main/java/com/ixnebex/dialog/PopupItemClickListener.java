/*
 * Turns a tap in the list popup into a selection: the popup closes, the callback set on
 * PopupManager gets the chosen string with the target's view id, and the target then shows it.
 */
package com.ixnebex.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

//ListView条目监听事件
class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final PopupManager popupManager;
    private final String[] items;
    private final TextView target;

    PopupItemClickListener(PopupManager popupManager, String[] items, TextView target) {
        this.popupManager = popupManager;
        this.items = items;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // 关闭popupwindow
        popupManager.popupWindow.dismiss();

        // items is the same array given to the list's adapter, so position indexes it directly.
        String value = items[position];
        // 回调ItemClickListener的接口
        popupManager.itemCallback.ItemClick(value, target.getId());
        // 将SELECTITEM放到目标区域
        target.setText(value);
    }
}
