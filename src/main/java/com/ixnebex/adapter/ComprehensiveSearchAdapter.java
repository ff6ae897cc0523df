/*
 * Lists Area_bean rows with both getDwmc and getXqfw highlighted against key by
 * Utility.markMatchesRed. A ComprehensiveSearchViewHold kept as the row's tag saves looking up the
 * two TextViews again on recycled rows. refreshView replaces the list and the key together before
 * calling notifyDataSetChanged.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.Area_bean;
import com.ixnebex.util.Utility;

import java.util.ArrayList;

/**
 * 综查
 * @ClassName ComprehensiveSearchAdapter 
 */
public class ComprehensiveSearchAdapter extends BaseAdapter{
	private ArrayList<Area_bean> arrayList;
	//上下文
	private Context context;
	
	private String key;
	
	public ComprehensiveSearchAdapter(Context context,ArrayList<Area_bean> arrayList,String key) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.key = key;
	}

	@Override
	public int getCount() {
		int count =0;
		// No separate empty check is needed, since an empty list already has size 0.
		if(arrayList != null){
			count = arrayList.size();
		}
		return count;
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
		ComprehensiveSearchViewHold  searchViewHold ;
		//如果不存在，将convertView填满
		if(convertView == null){
			//新建一个searchViewHold保存视图
			searchViewHold = new ComprehensiveSearchViewHold();
			//将view转换为视图
			convertView =LayoutInflater.from(context).inflate(R.layout.listview_fagitem, parent, false);
			searchViewHold.txtconcatName = (TextView) convertView.findViewById(R.id.txtconcatName);
			searchViewHold.txtconcatDept = (TextView) convertView.findViewById(R.id.txtconcatDept);
			// The tag is the only link from a recycled view back to its holder, and the else
			// branch depends on it.
			convertView.setTag(searchViewHold);
		}else{
			//如果已存在
			searchViewHold = (ComprehensiveSearchViewHold) convertView.getTag();
		}
		// Both texts always pass through Utility.markMatchesRed with key; unlike the advanced query
		// adapter there is no plain-text branch.
		SpannableString s =Utility.markMatchesRed(key, arrayList.get(position).getDwmc(),context);
		SpannableString s2 =Utility.markMatchesRed(key, arrayList.get(position).getXqfw(),context);
		searchViewHold.txtconcatName.setText(s);
		searchViewHold.txtconcatDept.setText(s2);
		return convertView;
	}
	//-------------------------------------刷新数据------------------------------------------------
	public void refreshView(ArrayList<Area_bean> arrayList,String key) {
		// The key changes only when the list is non-null, so a null list leaves both the list and
		// the key unchanged.
		if (arrayList != null) {
			this.key = key;
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}
}
