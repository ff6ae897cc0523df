/*
 * Lists statistics results as rows of two text fields, filled from getTjmc and getTjjg of each
 * ReportFormsResult_bean. Row views are inflated once, kept in a Holder stored as the view's tag,
 * and refilled on every getView call. RefreView swaps in a new list and triggers a redraw.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.ReportFormsResult_bean;

import java.util.ArrayList;

/**
 * 
* @ClassName: ReportFormsResult_adapter
* @Description: 统计结果适配器
*
 */
public class ReportFormsResult_adapter extends BaseAdapter {
	private Context context;
	private ArrayList<ReportFormsResult_bean> arrayList;
	public ReportFormsResult_adapter(Context context,ArrayList<ReportFormsResult_bean> arrayList) {
		this.context=context;
		this.arrayList=arrayList;
	}
	/**
	 * 刷新列表
	 * @param arrayList
	 */
	public void RefreView(ArrayList<ReportFormsResult_bean> arrayList){
		// A null list is ignored and the old rows remain. Otherwise the given list is used as is
		// and the ListView rebinds its visible rows.
		if(arrayList !=null){
			this.arrayList=arrayList;
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView is never reached with an index into it.
		return (arrayList !=null && arrayList.size() >0) ? arrayList.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return arrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int i, View v, ViewGroup arg2) {
		Holder holder;
		if (v == null) {
			holder = new Holder();
			// Inflating with attachToRoot false lets the ListView add the row itself while the
			// parent still supplies layout parameters.
			v = LayoutInflater.from(context).inflate(R.layout.listview_reportformsresult, arg2, false);
			holder.txt_tjmc=(TextView)v.findViewById(R.id.txt_tjmc);
			holder.txt_tjjg=(TextView)v.findViewById(R.id.txt_tjjg);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		holder.txt_tjmc.setText(arrayList.get(i).getTjmc());
		holder.txt_tjjg.setText(arrayList.get(i).getTjjg());
		return v;
	}
	static class Holder{
		TextView txt_tjmc;
		TextView txt_tjjg;
	}
}
