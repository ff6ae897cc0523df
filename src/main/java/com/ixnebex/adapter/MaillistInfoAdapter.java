/*
 * Lists contacts newest first and passes the bean behind a tapped call button to a Call callback.
 * The constructor and Refresh sort the given list in place with comparators on each bean's time,
 * so the caller's own list is reordered too. getView binds avatar, name, dwmc and time, and on
 * each bind attaches a MaillistInfoCallClickListener that reads arrayList and call from this
 * adapter when tapped.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.MaillistInfo_bean;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.util.Utility;
import com.ixnebex.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public class MaillistInfoAdapter extends BaseAdapter {

    //界面布局
    private LayoutInflater inflater;
    //数据
    List<MaillistInfo_bean> arrayList;
    //拨打电话接口
    Call call;

    public MaillistInfoAdapter(Context context, List<MaillistInfo_bean> arrayList, Call call) {
        inflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.call = call;
        // A null or empty list is stored unsorted; getCount then reports zero.
        if (arrayList != null && arrayList.size() > 0) {
            Collections.sort(arrayList, new MaillistInfoAdapterSortComparator(this));
        }
    }

    /**
     * 更新列表
     */
    public void Refresh(List<MaillistInfo_bean> arrayList) {
        // Unlike the other adapters here, an empty list is also ignored, so Refresh with no items
        // leaves the old rows on screen.
        if (arrayList != null && arrayList.size() > 0) {
            if (arrayList != null && arrayList.size() > 0) {
                Collections.sort(arrayList, new MaillistInfoAdapterRefreshComparator(this));
            }
            this.arrayList = arrayList;
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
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
        MaillistInfoViewHolder viewHolder;
        // Views are looked up only on first inflation and reused through the tag.
        if (convertView == null) {
            viewHolder = new MaillistInfoViewHolder();
            convertView = inflater.inflate(R.layout.listview_item_maillist, parent, false);
            //人员头像
            viewHolder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
            //人员姓名
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            //人员状态
            viewHolder.txt_state = (TextView) convertView.findViewById(R.id.txt_state);
            //人员时间
            viewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            //拨打电话按钮
            viewHolder.btn_call = (ImageView) convertView.findViewById(R.id.btn_call);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows must carry a MaillistInfoViewHolder tag, which only the branch above
            // sets.
            viewHolder = (MaillistInfoViewHolder) convertView.getTag();
        }
        //人员头像
        ImageLoader.getInstance().displayImage(arrayList.get(position).getHeadurl(), viewHolder.icon, ImageLoaderUtil.noHead);
        //人员姓名
        viewHolder.txt_name.setText(arrayList.get(position).getXm());
        //人员状态
        viewHolder.txt_state.setText(arrayList.get(position).getDwmc());
        //拨打电话按钮
        viewHolder.btn_call.setOnClickListener(new MaillistInfoCallClickListener(this, position));
        //时间
        if (Utility.isNotEmpty(arrayList.get(position).getTime())) {
            viewHolder.txt_time.setText(arrayList.get(position).getTime());
        } else {
            // Clearing is needed because a recycled row would otherwise keep the previous
            // contact's time.
            viewHolder.txt_time.setText("");
        }
        return convertView;
    }

    /**
     * Implemented by the owner; gets the whole bean of the row whose call button was tapped.
     */
    public interface Call {
        void call(MaillistInfo_bean bean);
    }

}
