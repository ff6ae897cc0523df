/*
 * Fills list rows from Ldjlquery_bean records in one of two modes fixed by the type passed to the
 * constructor. getView reuses rows through a LdjlqueryViewHolder kept as the view tag, sets the
 * mode-specific badge colour, time and feedback lines, then the title, fxdw, sxdw and fxsj fields
 * that both modes share. refreshView swaps the list and redraws.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.Ldjlquery_bean;
import com.ixnebex.util.Utility;

import java.util.ArrayList;

public class LdjlqueryAdapter extends BaseAdapter {
    private ArrayList<Ldjlquery_bean> arrayList;
    private Context context;
    /**
     * Mode switch read on every bind: only 1 selects the feedback layout, any other value the gqsj
     * layout.
     */
    private int type;

    public LdjlqueryAdapter(Context context, ArrayList<Ldjlquery_bean> arrayList, int type) {
        this.arrayList = arrayList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list means no rows.
        if (arrayList != null && arrayList.size() > 0) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LdjlqueryViewHolder viewHolder;
        // Views are found once per inflated row and cached in the tag.
        if (convertView == null) {
            viewHolder = new LdjlqueryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_ldjlquery, parent, false);
            viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txt_fxdw = (TextView) convertView.findViewById(R.id.txt_fxdw);
            viewHolder.txt_sxdw = (TextView) convertView.findViewById(R.id.txt_sxdw);
            viewHolder.txt_fxdwsj = (TextView) convertView.findViewById(R.id.txt_fxdwsj);
            viewHolder.txt_fksj = (TextView) convertView.findViewById(R.id.txt_fksj);
            viewHolder.txt_fksjs = (TextView) convertView.findViewById(R.id.txt_fksjs);
            viewHolder.txt_fkjg = (TextView) convertView.findViewById(R.id.txt_fkjg);
            viewHolder.v = convertView.findViewById(R.id.v);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LdjlqueryViewHolder) convertView.getTag();
        }
        // With type 1 the row shows fksj on a green txt_fksjs background plus the feedback line
        // and divider; with type 2, say, it shows gqsj on red and hides both.
        if (type == 1) {
            viewHolder.txt_fksjs.setBackgroundColor(Color.parseColor("#25bb56"));
            viewHolder.txt_fksj.setText(arrayList.get(position).getFksj());
            viewHolder.txt_fkjg.setVisibility(View.VISIBLE);
            viewHolder.v.setVisibility(View.VISIBLE);
            // When Utility.isNotEmpty returns true the feedback text is shown, otherwise the
            // placeholder.
            if (Utility.isNotEmpty(arrayList.get(position).getFkjg())) {
                // Empty feedback falls back to a fixed placeholder so the line is never blank.
                viewHolder.txt_fkjg.setText(arrayList.get(position).getFkjg());
            } else {
                viewHolder.txt_fkjg.setText("反馈结果：暂无");
            }
        } else {
            // Since type never changes after construction, every row of one adapter takes the same
            // branch.
            viewHolder.txt_fkjg.setVisibility(View.GONE);
            viewHolder.v.setVisibility(View.GONE);
            viewHolder.txt_fksjs.setBackgroundColor(Color.parseColor("#fc4040"));
            viewHolder.txt_fksj.setText(arrayList.get(position).getGqsj());
        }
        viewHolder.txt_title.setText(arrayList.get(position).getTitle());
        viewHolder.txt_fxdw.setText(arrayList.get(position).getFxdw());
        viewHolder.txt_sxdw.setText(arrayList.get(position).getSxdw());
        viewHolder.txt_fxdwsj.setText(arrayList.get(position).getFxsj());
        return convertView;
    }

    /**
     * Null is ignored; an empty list is taken and clears the rows.
     */
    public void refreshView(ArrayList<Ldjlquery_bean> arrayList) {
        if (arrayList != null) {
            this.arrayList = arrayList;
            this.notifyDataSetChanged();
        }
    }
}
