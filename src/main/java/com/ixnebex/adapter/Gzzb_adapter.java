/*
 * Shows Gzzb_bean items from one shared row layout, listview_gzzb, that holds two alternative
 * sections. The type given at construction picks the section for every row. Type 1 shows only
 * rl_one, with a bracketed category, the title and the formatted publish time. Any other type
 * shows ll_more with title, content, category, publishing unit, time and two status labels. The
 * views are cached in a GzzbViewHolder kept as the row's tag. refreshView swaps the list and
 * notifies the ListView.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.Gzzb_bean;
import com.ixnebex.util.RelativeDateFormat;

import java.util.ArrayList;

/**
 * 列表适配器，type为1时只显示类别、标题和时间
 */
public class Gzzb_adapter extends BaseAdapter {
	private Context context;
	private ArrayList<Gzzb_bean> arrayList;
	/**
	 * Fixed for the adapter's lifetime; 1 selects the compact section, and every other value
	 * selects the full one.
	 */
	private int type;

	public Gzzb_adapter(Context context, ArrayList<Gzzb_bean> arrayList,
			int type) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// There is no range check, so position must be below getCount().
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final GzzbViewHolder holder;
		if (convertView == null) {
			holder = new GzzbViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_gzzb, arg2, false);
			holder.rl_one = (RelativeLayout) convertView.findViewById(R.id.rl_one);
			holder.ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
			holder.txt_titletype = (TextView) convertView.findViewById(R.id.txt_titletype);
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_titletime = (TextView) convertView.findViewById(R.id.txt_titletime);
			holder.txt_bt = (TextView) convertView.findViewById(R.id.txt_bt);
			holder.txt_ytj = (TextView) convertView.findViewById(R.id.txt_ytj);
			holder.txt_yfb = (TextView) convertView.findViewById(R.id.txt_yfb);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
			holder.txt_fxdw = (TextView) convertView.findViewById(R.id.txt_fxdw);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			convertView.setTag(holder);
		} else {
			holder = (GzzbViewHolder) convertView.getTag();
		}
		// Each branch sets the visibility of both sections, so a reused row never shows both.
		if (type == 1) {
			holder.rl_one.setVisibility(View.VISIBLE);
			holder.ll_more.setVisibility(View.GONE);
			// The category is wrapped in square brackets; a category "A" is shown as "[A]".
			holder.txt_titletype.setText("["+arrayList.get(position).getCategory()+"]");
			holder.txt_title.setText(arrayList.get(position).getTitle());
			holder.txt_titletime.setText(RelativeDateFormat.format(arrayList.get(position).getFbsj()));
		} else {
			holder.rl_one.setVisibility(View.GONE);
			holder.ll_more.setVisibility(View.VISIBLE);
			holder.txt_bt.setText(arrayList.get(position).getTitle());
			holder.txt_content.setText(arrayList.get(position).getContent());
			holder.txt_type.setText("["+arrayList.get(position).getCategory()+"]");
			holder.txt_fxdw.setText(arrayList.get(position).getFbdwmc());
			holder.txt_time.setText(RelativeDateFormat.format(arrayList.get(position).getFbsj()));
			// The txt_yfb label is shown only when getFb() is exactly 1. Its visibility must be
			// settled here, because the txt_ytj placement below reads it.
			if(arrayList.get(position).getFb()==1){
				holder.txt_yfb.setVisibility(View.VISIBLE);
			}else{
				holder.txt_yfb.setVisibility(View.GONE);
			}
			// When getTj() is 1, txt_ytj gets fresh layout params that replace the ones from the
			// XML. With fb 0 it sits at the parent's right edge. With fb 1 it sits left of
			// txt_yfb, with a 5-pixel right margin, in raw pixels rather than dp. When tj is not
			// 1, txt_ytj is hidden and its params are left as they were.
			if(arrayList.get(position).getTj()==1){
				holder.txt_ytj.setVisibility(View.VISIBLE);
				android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (holder.txt_yfb.getVisibility() == View.GONE) {
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				} else {
					params.setMargins(0, 0, 5, 0);
					params.addRule(RelativeLayout.LEFT_OF, R.id.txt_yfb);
				}
				holder.txt_ytj.setLayoutParams(params);
			}else{
				holder.txt_ytj.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public void refreshView(ArrayList<Gzzb_bean> arrayList) {
		// A null argument leaves the current list in place.
		if (arrayList != null) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}
}
