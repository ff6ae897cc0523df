/*
 * On a call-button tap, passes the bean at its row position in the adapter's current list to the
 * Call callback.
 */
package com.ixnebex.adapter;

import android.view.View;

class MaillistInfoCallClickListener implements View.OnClickListener {

    private final int position;

    MaillistInfoCallClickListener(MaillistInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.call.call(adapter.arrayList.get(position));
    }

    final MaillistInfoAdapter adapter;
}
