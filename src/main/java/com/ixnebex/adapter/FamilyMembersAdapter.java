/*
 * Shows a list of FamilyMembers_bean records, one row per member with nine text fields. The list
 * passed in is held by reference, and refreshView swaps in a new one and asks the attached view to
 * redraw. getView reuses recycled rows through a ViewHolder kept in each row's tag.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.FamilyMembers_bean;

import java.util.ArrayList;

/**
 * 家庭成员适配器
 */
public class FamilyMembersAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so later changes to the caller's list show up at the next
	 * redraw.
	 */
	private ArrayList<FamilyMembers_bean> arrayList;
	private Context context;

	public FamilyMembersAdapter(ArrayList<FamilyMembers_bean> arrayList,
			Context context) {
		super();
		this.arrayList = arrayList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.size();
		} else {
			return 0;
		}
	}

	@Override
	public FamilyMembers_bean getItem(int arg0) {
		return arrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with attachToRoot false applies the parent's layout params but leaves
			// adding the row to the list itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_familymembersitem, arg2, false);
			holder.txt_xm = (TextView) convertView.findViewById(R.id.txt_xm);
			holder.txt_xb = (TextView) convertView.findViewById(R.id.txt_xb);
			holder.txt_csrq = (TextView) convertView.findViewById(R.id.txt_csrq);
			holder.txt_zjhm = (TextView) convertView.findViewById(R.id.txt_zjhm);
			holder.txt_hyzk = (TextView) convertView.findViewById(R.id.txt_hyzk);
			holder.txt_yhzgx = (TextView) convertView.findViewById(R.id.txt_yhzgx);
			holder.txt_hjdxxdz = (TextView) convertView
					.findViewById(R.id.txt_hjdxxdz);
			holder.txt_tdrq = (TextView) convertView.findViewById(R.id.txt_tdrq);
			holder.txt_tdyy = (TextView) convertView.findViewById(R.id.txt_tdyy);
			// Storing the holder in the tag lets a recycled row skip the nine findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FamilyMembers_bean bean = arrayList.get(position);
		// Every field is set on every call, so a recycled row never keeps text from the record it
		// showed before.
		holder.txt_xm.setText(bean.getXm());
		holder.txt_xb.setText(bean.getXb());
		holder.txt_csrq.setText(bean.getCsrq());
		holder.txt_zjhm.setText(bean.getZjhm());
		holder.txt_hyzk.setText(bean.getHyzk());
		holder.txt_yhzgx.setText(bean.getYhzgx());
		holder.txt_hjdxxdz.setText(bean.getHjdxxdz());
		holder.txt_tdrq.setText(bean.getTdrq());
		holder.txt_tdyy.setText(bean.getTdyy());
		return convertView;
	}

	public void refreshView(ArrayList<FamilyMembers_bean> arrayList) {
		if (arrayList != null) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		TextView txt_xm, txt_xb, txt_csrq, txt_zjhm, txt_hyzk, txt_yhzgx,
				txt_hjdxxdz, txt_tdrq, txt_tdyy;
	}
}
