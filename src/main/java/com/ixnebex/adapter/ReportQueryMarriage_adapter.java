/*
 * Shows marriage query results. Each row has the person's name, id number, translated marital
 * status, gender icon and registered address, plus a spouse block that appears only when the
 * record has a spouse area code. Rows are recycled through a Holder kept in the view's tag, so
 * every call must reset each field that it may have set for another record.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.bean.ReportQueryMarriage_bean;
import com.ixnebex.util.Utility;

import java.util.ArrayList;

/**
* @ClassName: ReportQueryMarriage_adapter
* @Description: 查询情况列表适配器
*/
public class ReportQueryMarriage_adapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, and refreshView replaces it.
	 */
	private ArrayList<ReportQueryMarriage_bean> arrayList;
	public ReportQueryMarriage_adapter(Context context, ArrayList<ReportQueryMarriage_bean> arrayList) {
		this.context=context;
		this.arrayList=arrayList;
	}
	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return (arrayList !=null && arrayList.size()>0) ? arrayList.size():0;
	}

	@Override
	public ReportQueryMarriage_bean getItem(int arg0) {
		return arrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Row ids are positions, so they shift when the list is replaced.
		return arg0;
	}

	/**
	 * Inflates the same row layout as ReportQuery_adapter, and also drives the rl_spousen block
	 * per row.
	 */
	@Override
	public View getView(int i, View v, ViewGroup arg2) {
		Holder holder;
		if (v == null) {
			holder = new Holder();
			// attachToRoot false leaves adding the row to the list, while the parent is still used
			// for layout params.
			v = LayoutInflater.from(context).inflate(R.layout.listview_reportqueryitem, arg2, false);
			holder.txt_name=(TextView)v.findViewById(R.id.txt_name);//用户名称
			holder.txt_spousename=(TextView)v.findViewById(R.id.txt_spousename);//配偶名称
			holder.txt_Idnum=(TextView)v.findViewById(R.id.txt_Idnum);//身份证号
			holder.txt_hyzk=(TextView)v.findViewById(R.id.txt_hyzk);//婚姻状况
			holder.txt_mangeraddress=(TextView)v.findViewById(R.id.txt_mangeraddress);//所属网点
			holder.txt_spousehyzk=(TextView)v.findViewById(R.id.txt_spousehyzk);//配偶婚姻状况
			holder.rl_spousen=(RelativeLayout)v.findViewById(R.id.rl_spousen);
			holder.txt_spouseIdnum=(TextView)v.findViewById(R.id.txt_spouseIdnum);//配偶身份证号
			holder.ico_name=(ImageView)v.findViewById(R.id.ico_name);//用户性别
			holder.ico_spousen=(ImageView)v.findViewById(R.id.ico_spousen);//配偶性别
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		// getXb must not be null. Any code other than "1" takes the female branch.
		if(arrayList.get(i).getXb().equals("1")){
			// For example, xb "1" gives man_blue for the person and woman_gray for the spouse,
			// while "2" or "" gives woman_red and man_gray. Both icons are set in each branch, so
			// recycling never mixes two records' icons.
			holder.ico_name.setImageResource(R.drawable.man_blue);//把当前用户的性别设置为男
			holder.ico_spousen.setImageResource(R.drawable.woman_gray);//把对面的配偶（女）的性别设置为女
		}else{
			holder.ico_name.setImageResource(R.drawable.woman_red);//把当前用户的性别设置为女
			holder.ico_spousen.setImageResource(R.drawable.man_gray);//把对面的配偶（男）的性别设置为男
		}

				// Name, id number and status are reassigned on each call. The status code goes
				// through CodeDictionary.translate with the maritalStatuses table, and its result
				// is shown as is.
				holder.txt_name.setText(arrayList.get(i).getXm());
				holder.txt_Idnum.setText(arrayList.get(i).getSfz());
				holder.txt_hyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, arrayList.get(i).getHyzk()));
				// The spouse block is shown only when Utility.isNotEmpty returns true for getPoqybm.
				// In the other branch the texts are cleared as well as hidden. That way a recycled
				// row never keeps the previous record's spouse.
				if(Utility.isNotEmpty(arrayList.get(i).getPoqybm())){
					holder.rl_spousen.setVisibility(View.VISIBLE);
					holder.txt_spousename.setText(arrayList.get(i).getPoxm());
					holder.txt_spouseIdnum.setText(arrayList.get(i).getPosfz());
					// The spouse status goes through the same maritalStatuses translation as the
					// person's own.
					holder.txt_spousehyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, arrayList.get(i).getPohyzk()));
				}else{
					holder.rl_spousen.setVisibility(View.GONE);
					holder.txt_spousename.setText("");
					holder.txt_spouseIdnum.setText("");
					holder.txt_spousehyzk.setText("");
				}
				// Unlike ReportQuery_adapter, the txt_mangeraddress field here shows getHjd.
				holder.txt_mangeraddress.setText(arrayList.get(i).getHjd());
		return v;
	}
	/**
	 * 刷新数据
	 * @param arrayList
	 */
	public void refreshView(ArrayList<ReportQueryMarriage_bean> arrayList){
		// Null is ignored and the current rows remain. An empty list clears them.
		if(arrayList != null){
			this.arrayList=arrayList;
			this.notifyDataSetChanged();
		}
	}
	/**
	 * Caches the row's views so a recycled row needs no further findViewById calls.
	 */
	static class Holder{
		TextView txt_name;
		TextView txt_spousename;
		TextView txt_Idnum;
		TextView txt_hyzk;
		TextView txt_mangeraddress;
		TextView txt_spousehyzk;
		RelativeLayout rl_spousen;
		TextView txt_spouseIdnum;
		ImageView ico_name;
		ImageView ico_spousen;
	}
}
