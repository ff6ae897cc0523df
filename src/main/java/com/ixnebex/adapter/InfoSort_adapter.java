/*
 * Lays out a grid of category names, each shown as a CheckBox whose checked state comes from a
 * static map of position to Boolean. The constructor fills that map with false for every index,
 * and getView reads it each time. Code elsewhere changes a box by writing the map and redrawing.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.ixnebex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 预警信息分类适配器，每格一个可勾选的分类
 */
public class InfoSort_adapter extends BaseAdapter {
	private ArrayList<String> arrayList;
	private Context context;
	// 各位置的勾选状态，由SiftInfoFragment在点击时写入
	private static Map<Integer, Boolean> isSelected;

	public InfoSort_adapter(Context context, ArrayList<String> arrayList) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		// The map is static, so creating a new adapter resets the selection seen by every caller
		// of getIsSelected.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < arrayList.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public static Map<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.size();
		} else {
			return 0;
		}
	}

	@Override
	public String getItem(int position) {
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
					R.layout.gridview_infosortitem, parent, false);
			holder.cb_infosort = (CheckBox) convertView
					.findViewById(R.id.cb_infosort);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cb_infosort.setText(arrayList.get(position));
		// Checked state is reapplied from the map on every call, so a recycled CheckBox shows this
		// position's state and not the one it had before.
		holder.cb_infosort.setChecked(isSelected.get(position));
		return convertView;
	}

	public static class ViewHolder {
		public CheckBox cb_infosort;
	}
}
