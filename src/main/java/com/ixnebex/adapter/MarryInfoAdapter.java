/*
 * Shows marriage records as list rows of nine text fields each, from partner name and marital
 * status through report and update dates and persons. getView inflates a row once, keeps its views
 * in a MarryInfoViewHolder tag and writes every field on each bind, so a recycled row is fully
 * overwritten. refreshView replaces the list and redraws.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.MarryInfo_bean;

import java.util.ArrayList;

public class MarryInfoAdapter extends BaseAdapter {

    private ArrayList<MarryInfo_bean> arrayList;
    private Context context;

    /**
     * Takes the list first and the context second, the reverse of the other adapters in this
     * package.
     */
    public MarryInfoAdapter(ArrayList<MarryInfo_bean> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (arrayList != null && arrayList.size() > 0) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount; a null list has none.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarryInfoViewHolder viewHolder;
        // No recycled row is available, so one is inflated and its nine views are found once.
        if (convertView == null) {
            viewHolder = new MarryInfoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_marryinfoitem, parent, false);
            //姓名
            viewHolder.txt_poxm = (TextView) convertView.findViewById(R.id.txt_poxm);
            //婚姻状况
            viewHolder.txt_pohyzk = (TextView) convertView.findViewById(R.id.txt_pohyzk);
            //身份证号
            viewHolder.txt_Idnum = (TextView) convertView.findViewById(R.id.txt_Idnum);
            //结婚日期
            viewHolder.txt_jhrq = (TextView) convertView.findViewById(R.id.txt_jhrq);
            //婚姻终止日期
            viewHolder.txt_hyzzrq = (TextView) convertView.findViewById(R.id.txt_hyzzrq);
            //上报日期
            viewHolder.txt_sbsj = (TextView) convertView.findViewById(R.id.txt_sbsj);
            //上报人
            viewHolder.txt_sbr = (TextView) convertView.findViewById(R.id.txt_sbr);
            //更新日期
            viewHolder.txt_gxrq = (TextView) convertView.findViewById(R.id.txt_gxrq);
            //更新人
            viewHolder.txt_gxr = (TextView) convertView.findViewById(R.id.txt_gxr);
            convertView.setTag(viewHolder);
        } else {
            // Reused rows take their holder from the tag set when they were inflated.
            viewHolder = (MarryInfoViewHolder) convertView.getTag();
        }
        // Fields are copied as given, with no fallback text for empty values.
        viewHolder.txt_poxm.setText(arrayList.get(position).getPoxm());
        viewHolder.txt_pohyzk.setText(arrayList.get(position).getPohyzk());
        viewHolder.txt_Idnum.setText(arrayList.get(position).getPosfz());
        viewHolder.txt_jhrq.setText(arrayList.get(position).getJhrq());
        viewHolder.txt_hyzzrq.setText(arrayList.get(position).getHyzzrq());
        viewHolder.txt_sbsj.setText(arrayList.get(position).getSbrq());
        viewHolder.txt_sbr.setText(arrayList.get(position).getSbr());
        viewHolder.txt_gxrq.setText(arrayList.get(position).getGxrq());
        viewHolder.txt_gxr.setText(arrayList.get(position).getGxr());
        return convertView;
    }

    public void refreshView(ArrayList<MarryInfo_bean> arrayList){
        // Null is ignored and the previous records stay; an empty list clears the rows.
        if(arrayList!=null){
            this.arrayList=arrayList;
            this.notifyDataSetChanged();
        }
    }
}
