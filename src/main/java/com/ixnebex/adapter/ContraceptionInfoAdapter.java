/*
 * List adapter that shows one contraception record per row, binding twelve text fields from each
 * bean. Rows are reused through a ViewHolder kept in the view tag. refreshView swaps in a new list
 * and redraws.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.ContraceptionInfo_bean;

import java.util.ArrayList;

/**
 * 避孕信息适配器
 */
public class ContraceptionInfoAdapter extends BaseAdapter {
	private ArrayList<ContraceptionInfo_bean> arrayList;
	private Context context;

	public ContraceptionInfoAdapter(ArrayList<ContraceptionInfo_bean> arrayList,
			Context context) {
		super();
		this.arrayList = arrayList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, so the list can be bound before data arrives.
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int arg0) {
		// There is no bounds or null check, so callers must pass a position below getCount.
		return arrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as its id, so ids are not stable across a refresh.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final ViewHolder holder;
		// A fresh row is inflated and its views are looked up once. Reused rows take the holder
		// from the tag, which skips repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent without attaching lets the row layout's parameters apply while
			// the list adds the row itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_contraceptioninfoitem, arg2, false);
			holder.txt_byrq = (TextView) convertView.findViewById(R.id.txt_byrq);
			holder.txt_jycs = (TextView) convertView.findViewById(R.id.txt_jycs);
			holder.txt_ssjgmc = (TextView) convertView
					.findViewById(R.id.txt_ssjgmc);
			holder.txt_byzzrq = (TextView) convertView
					.findViewById(R.id.txt_byzzrq);
			holder.txt_byzzcs = (TextView) convertView
					.findViewById(R.id.txt_byzzcs);
			holder.txt_byzzssjgmc = (TextView) convertView
					.findViewById(R.id.txt_byzzssjgmc);
			holder.txt_byzzyy = (TextView) convertView
					.findViewById(R.id.txt_byzzyy);
			holder.txt_bz = (TextView) convertView.findViewById(R.id.txt_bz);
			holder.txt_cjrq = (TextView) convertView.findViewById(R.id.txt_cjrq);
			holder.txt_cjr = (TextView) convertView.findViewById(R.id.txt_cjr);
			holder.txt_gxrq = (TextView) convertView.findViewById(R.id.txt_gxrq);
			holder.txt_gxr = (TextView) convertView.findViewById(R.id.txt_gxr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set each time, because a recycled row still carries the previous record's
		// text.
		ContraceptionInfo_bean bean = arrayList.get(position);
		holder.txt_byrq.setText(bean.getByrq());
		holder.txt_jycs.setText(bean.getJycs());
		holder.txt_ssjgmc.setText(bean.getSsjgmc());
		holder.txt_byzzrq.setText(bean.getByzzrq());
		holder.txt_byzzcs.setText(bean.getByzzcs());
		holder.txt_byzzssjgmc.setText(bean.getByzzssjgmc());
		holder.txt_byzzyy.setText(bean.getByzzyy());
		holder.txt_bz.setText(bean.getBz());
		holder.txt_cjrq.setText(bean.getCjrq());
		holder.txt_cjr.setText(bean.getCjr());
		holder.txt_gxrq.setText(bean.getGxrq());
		holder.txt_gxr.setText(bean.getGxr());
		return convertView;
	}

	public void refreshView(ArrayList<ContraceptionInfo_bean> arrayList) {
		// A null list is ignored and the current rows stay. A non-null list is held as given and
		// not copied.
		if (arrayList != null) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}

	/**
	 * Caches the twelve text views of one row, in the order getView fills them.
	 */
	static class ViewHolder {
		TextView txt_byrq, txt_jycs, txt_ssjgmc, txt_byzzrq, txt_byzzcs,
				txt_byzzssjgmc, txt_byzzyy, txt_bz, txt_cjrq, txt_cjr, txt_gxrq,
				txt_gxr;
	}
}
