/*
 * Shows a list of BrithInfo_bean records, one row per record, with seventeen text fields copied
 * straight from the bean's getters into a BrithInfoHolder. The holder is created and its views
 * found only when the list hands in no recycled view, then kept as the view's tag so later rows
 * just rebind text. refreshView swaps in a new list and calls notifyDataSetChanged, and getCount
 * treats a null list as empty.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.BrithInfo_bean;

import java.util.ArrayList;

/**
 * 出生信息Adapter
 * @ClassName BrithInfoAdapter 
 */
public class BrithInfoAdapter extends BaseAdapter{
	private ArrayList<BrithInfo_bean> arrayList;
	//上下文
	private Context context;
	/**
	 * Takes the list first and the context second, the reverse of the other adapters in this
	 * package.
	 */
	public BrithInfoAdapter(ArrayList<BrithInfo_bean> arrayList,Context context) {
		super();
		this.arrayList = arrayList;
		this.context = context;
	}

	@Override
	public int getCount() {
		int count = 0; 
		// A null list and an empty list both give 0, so getView is not called for either.
		if(arrayList != null && arrayList.size()>0)
			count = arrayList.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id changes when the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrithInfoHolder holder;
		// Every field is rewritten below on each call, so a recycled row never keeps text from the
		// record it held before.
		if(convertView == null){
			holder = new BrithInfoHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_brithinfoitem, parent, false);
			holder.txt_xm = (TextView) convertView.findViewById(R.id.txt_xm);
			holder.txt_xb = (TextView) convertView.findViewById(R.id.txt_xb);
			holder.txt_csrq = (TextView) convertView.findViewById(R.id.txt_csrq);
			holder.txt_cszcsx = (TextView) convertView.findViewById(R.id.txt_cszcsx);
			holder.txt_hc = (TextView) convertView.findViewById(R.id.txt_hc);
			holder.txt_rsc = (TextView) convertView.findViewById(R.id.txt_rsc);
			holder.txt_fmfs = (TextView) convertView.findViewById(R.id.txt_fmfs);
			holder.txt_xygx = (TextView) convertView.findViewById(R.id.txt_xygx);
			holder.txt_csjkzk = (TextView) convertView.findViewById(R.id.txt_csjkzk);
			holder.txt_dqjkzk = (TextView) convertView.findViewById(R.id.txt_dqjkzk);
			holder.txt_csdfw = (TextView) convertView.findViewById(R.id.txt_csdfw);
			holder.txt_chqk = (TextView) convertView.findViewById(R.id.txt_chqk);
			holder.txt_bz = (TextView) convertView.findViewById(R.id.txt_bz);
			holder.txt_cjrq = (TextView) convertView.findViewById(R.id.txt_cjrq);
			holder.txt_cjr = (TextView) convertView.findViewById(R.id.txt_cjr);
			holder.txt_gxrq = (TextView) convertView.findViewById(R.id.txt_gxrq);
			holder.txt_gxr = (TextView) convertView.findViewById(R.id.txt_gxr);
			convertView.setTag(holder);
		}else{
			//如果已存在
			holder = (BrithInfoHolder) convertView.getTag();
		}
		holder.txt_xm.setText(arrayList.get(position).getXm());
		holder.txt_xb.setText(arrayList.get(position).getXb());
		holder.txt_csrq.setText(arrayList.get(position).getCsrq());
		holder.txt_cszcsx.setText(arrayList.get(position).getCszcsx());
		holder.txt_hc.setText(arrayList.get(position).getHc());
		holder.txt_rsc.setText(arrayList.get(position).getRsc());
		holder.txt_fmfs.setText(arrayList.get(position).getFmfs());
		holder.txt_xygx.setText(arrayList.get(position).getXygx());
		holder.txt_csjkzk.setText(arrayList.get(position).getCsjkzk());
		holder.txt_dqjkzk.setText(arrayList.get(position).getDqjkzk());
		holder.txt_csdfw.setText(arrayList.get(position).getCsdfw());
		holder.txt_chqk.setText(arrayList.get(position).getChqk());
		holder.txt_bz.setText(arrayList.get(position).getBz());
		holder.txt_cjrq.setText(arrayList.get(position).getCjrq());
		holder.txt_cjr.setText(arrayList.get(position).getCjr());
		holder.txt_gxrq.setText(arrayList.get(position).getGxrq());
		holder.txt_gxr.setText(arrayList.get(position).getGxr());
		return convertView;
	}
	/**
	 * A null argument is ignored and the current rows stay on screen.
	 */
	public void refreshView(ArrayList<BrithInfo_bean> arrayList) {
		if (arrayList != null) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}
}
