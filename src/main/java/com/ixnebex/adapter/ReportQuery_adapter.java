/*
 * Shows query results, one row per ReportQuery_bean, with a person's and a spouse's name, ID
 * number and marital status, an address, and an icon for each of the two people. Row views are
 * inflated once, cached in a Holder stored as the view's tag, and refilled on every getView call.
 * refreshView replaces the list and triggers a redraw.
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
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.bean.ReportQuery_bean;

import java.util.ArrayList;

/**
 * 
* @ClassName: ReportQuery_adapter
* @Description: 列表适配器
*
 */
public class ReportQuery_adapter extends BaseAdapter {
	private Context context;
	private ArrayList<ReportQuery_bean> arrayList;
	public ReportQuery_adapter(Context context, ArrayList<ReportQuery_bean> arrayList) {
		this.context=context;
		this.arrayList=arrayList;
	}
	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so getView is never called against it.
		return (arrayList !=null && arrayList.size()>0) ? arrayList.size():0;
	}

	@Override
	public ReportQuery_bean getItem(int arg0) {
		return arrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int i, View v, ViewGroup arg2) {
		Holder holder;
		if (v == null) {
			holder = new Holder();
			v = LayoutInflater.from(context).inflate(R.layout.listview_reportqueryitem, arg2, false);
			holder.txt_name=(TextView)v.findViewById(R.id.txt_name);
			holder.txt_spousename=(TextView)v.findViewById(R.id.txt_spousename);
			holder.txt_Idnum=(TextView)v.findViewById(R.id.txt_Idnum);
			holder.txt_hyzk=(TextView)v.findViewById(R.id.txt_hyzk);
			holder.txt_mangeraddress=(TextView)v.findViewById(R.id.txt_mangeraddress);
			holder.txt_spousehyzk=(TextView)v.findViewById(R.id.txt_spousehyzk);
			holder.txt_spouseIdnum=(TextView)v.findViewById(R.id.txt_spouseIdnum);
			holder.ico_name=(ImageView)v.findViewById(R.id.ico_name);
			holder.ico_spousen=(ImageView)v.findViewById(R.id.ico_spousen);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		// When getXb is "1", the primary icon is man_blue and the spouse icon is woman_gray. Any
		// other value gives woman_red and man_gray. Both icons are set in each branch so a
		// recycled row never keeps the previous record's pair.
		if(arrayList.get(i).getXb().equals("1")){
			holder.ico_name.setImageResource(R.drawable.man_blue);
			holder.ico_spousen.setImageResource(R.drawable.woman_gray);
		}else{
			holder.ico_name.setImageResource(R.drawable.woman_red);
			holder.ico_spousen.setImageResource(R.drawable.man_gray);
		}
				holder.txt_name.setText(arrayList.get(i).getXm());
				holder.txt_Idnum.setText(arrayList.get(i).getSfz());
				// Both marital status fields show the result of CodeDictionary.translate on the
				// maritalStatuses table, not the raw value held in the bean.
				holder.txt_hyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, arrayList.get(i).getHyzk()));
				holder.txt_spousename.setText(arrayList.get(i).getPoxm());
				holder.txt_spouseIdnum.setText(arrayList.get(i).getPosfz());
				holder.txt_spousehyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, arrayList.get(i).getPohyzk()));
				holder.txt_mangeraddress.setText(arrayList.get(i).getGlddz());
		return v;
	}
	/**
	 * 刷新数据
	 * @param arrayList
	 */
	public void refreshView(ArrayList<ReportQuery_bean> arrayList){
		// A null argument is ignored and the current rows stay. Otherwise the given list becomes
		// the data source and the visible rows are rebound.
		if(arrayList != null){
			this.arrayList=arrayList;
			this.notifyDataSetChanged();
		}
	}
	static class Holder{
		TextView txt_name;
		TextView txt_spousename;
		TextView txt_Idnum;
		TextView txt_hyzk;
		TextView txt_mangeraddress;
		TextView txt_spousehyzk;
		TextView txt_spouseIdnum;
		ImageView ico_name;
		ImageView ico_spousen;
	}
}
