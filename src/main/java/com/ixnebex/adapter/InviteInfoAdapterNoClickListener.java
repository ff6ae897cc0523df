/*
 * Forwards a tap on a pending invite's refuse button to the adapter's Operate callback with that
 * row's jlid and type "0".
 */
package com.ixnebex.adapter;

import android.view.View;

class InviteInfoAdapterNoClickListener implements View.OnClickListener {

    private final int position;

    InviteInfoAdapterNoClickListener(InviteInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.operate.operation(adapter.arrayList.get(position).getJlid(), "0");
    }

    final InviteInfoAdapter adapter;
}
