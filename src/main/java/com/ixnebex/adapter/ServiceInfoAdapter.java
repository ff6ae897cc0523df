/*
 * Lists service records, one row per ServiceInfo_bean. Eight text fields are always shown, and a
 * ninth, from getXxly, appears only when Utility.isNotEmpty accepts its value. Row views are
 * inflated once, cached in a Holder stored as the view's tag, and refilled on every getView call.
 * refreshView swaps in a new list and asks the ListView to redraw.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.ServiceInfo_bean;
import com.ixnebex.util.Utility;

import java.util.ArrayList;

/**
 * 
* @ClassName: ServiceInfoAdapter
*
 */
public class ServiceInfoAdapter extends BaseAdapter {
    private ArrayList<ServiceInfo_bean> arrayList;
    private Context context;

    public ServiceInfoAdapter(ArrayList<ServiceInfo_bean> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView never indexes into it.
        return (arrayList != null && arrayList.size() > 0) ? arrayList.size() : 0;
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
    public View getView(int i, View v, ViewGroup parent) {
        Holder holder;
        // This is the first use of this row view. Each child is looked up once and cached in the
        // tag, so later binds of a recycled view skip findViewById.
        if (v == null) {
            holder = new Holder();
            v = LayoutInflater.from(context).inflate(R.layout.listview_serviceinfoitem, parent, false);
            holder.txt_jclx = (TextView) v.findViewById(R.id.txt_jclx);
            holder.txt_jcrq = (TextView) v.findViewById(R.id.txt_jcrq);
            holder.txt_jcjg = (TextView) v.findViewById(R.id.txt_jcjg);
            holder.txt_bz = (TextView) v.findViewById(R.id.txt_bz);
            holder.txt_cjrq = (TextView) v.findViewById(R.id.txt_cjrq);
            holder.txt_cjr = (TextView) v.findViewById(R.id.txt_cjr);
            holder.txt_gxrq = (TextView) v.findViewById(R.id.txt_gxrq);
            holder.txt_gxr = (TextView) v.findViewById(R.id.txt_gxr);
            holder.txt_xxly = (TextView) v.findViewById(R.id.txt_xxly);
            holder.rl_xxly = (RelativeLayout) v.findViewById(R.id.rl_xxly);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        holder.txt_jclx.setText(arrayList.get(i).getJclx());
        holder.txt_jcrq.setText(arrayList.get(i).getJcrq());
        holder.txt_jcjg.setText(arrayList.get(i).getJcjg());
        holder.txt_bz.setText(arrayList.get(i).getBz());
        holder.txt_cjrq.setText(arrayList.get(i).getCjrq());
        holder.txt_cjr.setText(arrayList.get(i).getCjr());
        holder.txt_gxrq.setText(arrayList.get(i).getGxrq());
        holder.txt_gxr.setText(arrayList.get(i).getGxr());
        // rl_xxly is shown only when there is a value to put in txt_xxly. Both branches set
        // visibility because a recycled row may have been hidden by an earlier record, or may
        // still show an earlier record's value.
        if (Utility.isNotEmpty(arrayList.get(i).getXxly())) {
            holder.rl_xxly.setVisibility(View.VISIBLE);
            holder.txt_xxly.setText(arrayList.get(i).getXxly());
        } else {
            holder.rl_xxly.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * 刷新数据
     *
     * @param arrayList
     */
    public void refreshView(ArrayList<ServiceInfo_bean> arrayList) {
        // A null list is ignored and the current rows remain. Otherwise the given list itself is
        // kept and all visible rows are rebound.
        if (arrayList != null) {
            this.arrayList = arrayList;
            this.notifyDataSetChanged();
        }
    }

    static class Holder {
        TextView txt_jclx;
        TextView txt_jcrq;
        TextView txt_jcjg;
        TextView txt_bz;
        TextView txt_cjrq;
        TextView txt_cjr;
        TextView txt_gxrq;
        TextView txt_gxr;
        TextView txt_xxly;
        RelativeLayout rl_xxly;
    }
}
