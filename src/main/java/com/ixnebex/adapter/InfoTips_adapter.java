/*
 * Binds a list of tip beans to recycled list rows. getView inflates a row once and caches its
 * views in an InfoTipsViewHolder stored as the row's tag, then fills date, title and category from
 * the bean at that position. refreshView swaps the whole list and asks the list to redraw, so
 * getCount and getView read whatever list was last set.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.Infotips_bean;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;

import java.util.ArrayList;

/**
 * List adapter for tip rows: each row shows send time, title and category, and marks unread items
 * (getIsread() 0) with an icon.
 */
public class InfoTips_adapter extends BaseAdapter {

    //条目数据
    private ArrayList<Infotips_bean> arrayList;

    /**
     * Used both for inflating rows and for loading the unread icon.
     */
    private Context context;

    public InfoTips_adapter(Context context, ArrayList<Infotips_bean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show until refreshView supplies one.
        if (arrayList != null && arrayList.size() > 0) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public Infotips_bean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoTipsViewHolder viewHolder;
        // A null convertView means no recycled row is available; otherwise the tag set below
        // already holds its views.
        if (convertView == null) {
            viewHolder = new InfoTipsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_infotipsitem, parent, false);
            //时间
            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            //标题
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            //内容
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InfoTipsViewHolder) convertView.getTag();
        }
        //时间
        viewHolder.txtDate.setText(arrayList.get(position).getSendtime());
        //标题
        viewHolder.txtName.setText(arrayList.get(position).getTitle());
        //内容
        viewHolder.txtContent.setText(arrayList.get(position).getCate());
        // Only the value 0 marks an item as unread; any other value, such as 1, clears the icon.
        if(arrayList.get(position).getIsread()==0){
            Drawable drawable = Utility.getDrawble(context, R.drawable.unreadmsg);
            viewHolder.txtName.setCompoundDrawables(drawable, null, null, null);
            new ViewUtil(context).setDrawableLeft(viewHolder.txtName);
        }else {
            // Clearing is needed because a recycled row may still carry the icon from an unread
            // item it showed before.
            viewHolder.txtName.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }


    /**
     * 刷新界面
     *
     * @param arrayList 需要更新的数据集合
     */
    public void refreshView(ArrayList<Infotips_bean> arrayList) {
        // A null list is ignored and the old rows stay; an empty list is taken and shows nothing.
        if (arrayList != null) {
            this.arrayList = arrayList;
            this.notifyDataSetChanged();
        }
    }
}
