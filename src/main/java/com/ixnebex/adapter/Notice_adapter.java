/*
 * Shows notices as rows of title, date and type, and marks unread ones with an icon left of the
 * title. Rows are recycled through a ViewHolder in the tag, and refreshView replaces the list and
 * asks the view to redraw.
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
import com.ixnebex.bean.Notice_bean;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;

import java.util.ArrayList;

/**
 * 通知公告适配器：标题、时间、类型，未读的公告标题前带图标
 */
public class Notice_adapter extends BaseAdapter {
	private ArrayList<Notice_bean> arrayList;
	private Context context;

	public Notice_adapter(Context context, ArrayList<Notice_bean> arrayList) {
		super();
		this.context = context;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Notice_bean getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_noticeitem, parent, false);
			//标题
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			//时间
			holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			//类型
			holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Notice_bean bean = arrayList.get(position);
		holder.txt_title.setText(bean.getNtitle());
		holder.txt_date.setText(bean.getNdate());
		holder.txt_type.setText(bean.getNtype());
		// isread为"0"表示未读
		if ("0".equals(bean.getIsread())) {
			Drawable drawable = Utility.getDrawble(context, R.drawable.unreadmsg);
			// setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with whatever
			// bounds the drawable already has.
			holder.txt_title.setCompoundDrawables(drawable, null, null, null);
			new ViewUtil(context).setDrawableLeft(holder.txt_title);
		} else {
			// The drawable has to be cleared here because a recycled row may come from an unread
			// notice and would otherwise keep its icon.
			holder.txt_title.setCompoundDrawables(null, null, null, null);
		}
		return convertView;
	}

	public void refreshView(ArrayList<Notice_bean> arrayList) {
		// A null argument is ignored and the current rows stay. The new list is held by reference.
		if (arrayList != null) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		TextView txt_title, txt_date, txt_type;
	}
}
