/*
 * Binds a list of migration record beans to list rows for an Android list view. getCount sizes the
 * list, and getView inflates or reuses a row, then fills seven text fields from the bean at that
 * position. refreshView swaps in a new list and asks the view to redraw. Each row's views are
 * looked up once and cached in a Holder stored as the row's tag, so reused rows skip the lookups.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.MigrationRecord_bean;

import java.util.ArrayList;

public class MigrationRecordAdapter extends BaseAdapter {
	/**
	 * May be null. getCount treats null the same as an empty list and reports zero rows.
	 */
	private ArrayList<MigrationRecord_bean> arrayList;
	private Context context;

	public MigrationRecordAdapter(ArrayList<MigrationRecord_bean> arrayList,
			Context context) {
		this.arrayList = arrayList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero, so no rows are requested from getView in
		// either case.
		return ((arrayList != null) && (arrayList.size() > 0)) ? arrayList
				.size() : 0;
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
		Holder holder;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its views are found and stored in a new Holder. Otherwise the Holder set as the tag on
		// first inflation is taken back without any further lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_migrationrecorditem, parent, false);
			holder.txt_qyd = (TextView) convertView.findViewById(R.id.txt_qyd);
			holder.txt_qrd = (TextView) convertView.findViewById(R.id.txt_qrd);
			holder.txt_qysj = (TextView) convertView
					.findViewById(R.id.txt_qysj);

			holder.txt_qyyy = (TextView) convertView
					.findViewById(R.id.txt_qyyy);
			holder.txt_bz = (TextView) convertView.findViewById(R.id.txt_bz);
			holder.txt_cbr = (TextView) convertView.findViewById(R.id.txt_cbr);
			holder.txt_czsj = (TextView) convertView
					.findViewById(R.id.txt_czsj);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// All seven fields are rewritten on every bind, so a reused row never keeps text from the
		// entry it showed before.
		holder.txt_qyd.setText(arrayList.get(position).getQcd());
		holder.txt_qrd.setText(arrayList.get(position).getQrd());
		holder.txt_qysj.setText(arrayList.get(position).getQysj());
		holder.txt_qyyy.setText(arrayList.get(position).getQyyy());
		holder.txt_bz.setText(arrayList.get(position).getBz());
		holder.txt_cbr.setText(arrayList.get(position).getCzr());
		holder.txt_czsj.setText(arrayList.get(position).getCzsj());
		return convertView;
	}

	/**
	 * A null argument is ignored and the current list stays on screen. Any other list replaces the
	 * old one and triggers a redraw.
	 */
	public void refreshView(ArrayList<MigrationRecord_bean> arrayList) {
		if (arrayList != null) {
			this.arrayList = arrayList;
			this.notifyDataSetChanged();
		}
	}

	class Holder {
		TextView txt_qyd;
		TextView txt_qrd;
		TextView txt_qysj;
		TextView txt_qyyy;
		TextView txt_bz;
		TextView txt_cbr;
		TextView txt_czsj;
	}
}
