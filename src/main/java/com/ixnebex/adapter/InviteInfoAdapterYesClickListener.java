/*
 * Forwards a tap on a pending invite's accept button to the adapter's Operate callback with that
 * row's jlid and type "1".
 */
package com.ixnebex.adapter;

import android.view.View;

class InviteInfoAdapterYesClickListener implements View.OnClickListener {

    private final int position;

    InviteInfoAdapterYesClickListener(InviteInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.operate.operation(adapter.arrayList.get(position).getJlid(), "1");
    }

    final InviteInfoAdapter adapter;
}
