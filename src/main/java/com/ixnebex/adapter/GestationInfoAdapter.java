/*
 * Shows a list of GestationInfo_bean records, one row each, built from listview_gestationinfoitem.
 * A row is inflated only when the ListView offers none to reuse. Its thirteen TextViews are then
 * found once and cached in a GestationInfoHolder stored as the row's tag. On each getView call,
 * every TextView is filled straight from the matching getter of the record at that position, with
 * no formatting. refreshView replaces the backing list and notifies the ListView.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.GestationInfo_bean;

import java.util.ArrayList;

/**
 * 孕产期适配器
 * 
 * @ClassName: GestationInfoAdapter
 */
public class GestationInfoAdapter extends BaseAdapter {
	/**
	 * May be null, which getCount treats as an empty list. Only refreshView replaces it after
	 * construction.
	 */
	private ArrayList<GestationInfo_bean> arrayList;
	private Context context;

	public GestationInfoAdapter(ArrayList<GestationInfo_bean> arrayList,
			Context context) {
		super();
		this.arrayList = arrayList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int arg0) {
		// There is no range check, so arg0 must be below getCount().
		return arrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final GestationInfoHolder holder;
		if (convertView == null) {
			holder = new GestationInfoHolder();
			// The inflater is fetched from the context on each new row. Passing arg2 with
			// attachToRoot false applies the parent's layout params without attaching the row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_gestationinfoitem, arg2, false);
			holder.txt_hc = (TextView) convertView.findViewById(R.id.txt_hc);
			holder.txt_rsc = (TextView) convertView.findViewById(R.id.txt_rsc);
			holder.txt_hyzcsx = (TextView) convertView
					.findViewById(R.id.txt_hyzcsx);
			holder.txt_hysj = (TextView) convertView.findViewById(R.id.txt_hysj);
			holder.txt_rsjg = (TextView) convertView.findViewById(R.id.txt_rsjg);
			holder.txt_rszzsj = (TextView) convertView
					.findViewById(R.id.txt_rszzsj);
			holder.txt_rszzjg = (TextView) convertView
					.findViewById(R.id.txt_rszzjg);
			holder.txt_rszzd = (TextView) convertView.findViewById(R.id.txt_rszzd);
			holder.txt_bz = (TextView) convertView.findViewById(R.id.txt_bz);
			holder.txt_cjrq = (TextView) convertView.findViewById(R.id.txt_cjrq);
			holder.txt_cjr = (TextView) convertView.findViewById(R.id.txt_cjr);
			holder.txt_gxrq = (TextView) convertView.findViewById(R.id.txt_gxrq);
			holder.txt_gxr = (TextView) convertView.findViewById(R.id.txt_gxr);
			convertView.setTag(holder);
		} else {
			holder = (GestationInfoHolder) convertView.getTag();
		}

		// All thirteen fields are overwritten here, so a recycled row keeps nothing from the
		// record it showed before.
		holder.txt_hc.setText(arrayList.get(position).getHc());
		holder.txt_rsc.setText(arrayList.get(position).getRsc());
		holder.txt_hyzcsx.setText(arrayList.get(position).getHyzcsx());
		holder.txt_hysj.setText(arrayList.get(position).getHysj());
		holder.txt_rsjg.setText(arrayList.get(position).getRsjg());
		holder.txt_rszzsj.setText(arrayList.get(position).getRszzsj());
		holder.txt_rszzjg.setText(arrayList.get(position).getRszzjg());
		holder.txt_rszzd.setText(arrayList.get(position).getRszzd());
		holder.txt_bz.setText(arrayList.get(position).getBz());
		holder.txt_cjrq.setText(arrayList.get(position).getCjrq());
		holder.txt_cjr.setText(arrayList.get(position).getCjr());
		holder.txt_gxrq.setText(arrayList.get(position).getGxrq());
		holder.txt_gxr.setText(arrayList.get(position).getGxr());
		return convertView;
	}

	public void refreshView(ArrayList<GestationInfo_bean> arrayList) {
		// Null is ignored; the previous list stays in place.
		if (arrayList != null) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}
}
