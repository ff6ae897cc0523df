/*
 * Shows PapersInfo_bean records, one row per record with five text fields. Rows are recycled
 * through a ViewHolder kept in the view's tag, and refreshView swaps the backing list and triggers
 * a redraw.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.PapersInfo_bean;

import java.util.ArrayList;

/**
 * 办证信息适配器
 */
public class PapersInfoAdapter extends BaseAdapter {
	private ArrayList<PapersInfo_bean> arrayList;
	private Context context;

	public PapersInfoAdapter(ArrayList<PapersInfo_bean> arrayList,
			Context context) {
		super();
		this.arrayList = arrayList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be built before any data arrives.
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.size();
		} else {
			return 0;
		}
	}

	@Override
	public PapersInfo_bean getItem(int arg0) {
		return arrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so ids change when the list is replaced or reordered.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_papersinfoitem, arg2, false);
			holder.txt_zjlx = (TextView) convertView.findViewById(R.id.txt_zjlx);
			holder.txt_zjhm = (TextView) convertView.findViewById(R.id.txt_zjhm);
			holder.txt_fzdw = (TextView) convertView.findViewById(R.id.txt_fzdw);
			holder.txt_fzrq = (TextView) convertView.findViewById(R.id.txt_fzrq);
			holder.txt_rksj = (TextView) convertView.findViewById(R.id.txt_rksj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PapersInfo_bean bean = arrayList.get(position);
		// All five texts are set on every call, so a recycled row shows only this record.
		holder.txt_zjlx.setText(bean.getZjlx());
		holder.txt_zjhm.setText(bean.getZjhm());
		holder.txt_fzdw.setText(bean.getFzdw());
		holder.txt_fzrq.setText(bean.getFzrq());
		holder.txt_rksj.setText(bean.getRksj());
		return convertView;
	}

	public void refreshView(ArrayList<PapersInfo_bean> arrayList) {
		// Null leaves the current list in place, while an empty list empties the view. Either way
		// no copy is made.
		if (arrayList != null) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		TextView txt_zjlx, txt_zjhm, txt_fzdw, txt_fzrq, txt_rksj;
	}
}
