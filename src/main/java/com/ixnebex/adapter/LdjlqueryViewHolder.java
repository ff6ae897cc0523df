/*
 * Caches a query row's views, including divider v, for reuse by LdjlqueryAdapter.
 */
package com.ixnebex.adapter;

import android.view.View;
import android.widget.TextView;

class LdjlqueryViewHolder {
    TextView txt_title;
    TextView txt_fxdw;
    TextView txt_sxdw;
    TextView txt_fxdwsj;
    View v;
    TextView txt_fksj;
    TextView txt_fksjs;
    TextView txt_fkjg;
}
