/*
 * Binds FlowMan_bean records to list rows, using the same row layout as the resident adapter and
 * also filling its flow-type and date fields. getView inflates a row only once, keeps its child
 * views in a Holder stored as the row's tag, and on every call rewrites each field. This way a
 * recycled row never keeps data from an earlier position. refreshView swaps in a new list and asks
 * the list view to redraw.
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
import com.ixnebex.bean.FlowMan_bean;
import com.ixnebex.util.Utility;

import java.util.ArrayList;

public class AdvancedQueryResultFlow_adapter extends BaseAdapter{

	private Context context;
	private ArrayList<FlowMan_bean> arrayList;

	public AdvancedQueryResultFlow_adapter(Context context, ArrayList<FlowMan_bean> arrayList) {
		this.arrayList = arrayList;
		this.context = context;

	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows instead of failing, and an empty list also gives 0.
		return arrayList != null && arrayList.size() > 0 ? arrayList.size() : 0;
	}

	@Override
	public FlowMan_bean getItem(int position) {
		// There is no bounds check; positions come from getCount, so they are valid as long as the
		// list is not changed elsewhere in the meantime.
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Holder holder = null;
		// Only a new row inflates the layout and looks up its views; a recycled row gets its
		// Holder back from the tag.
		if (convertview == null) {
			holder = new Holder();
			convertview = LayoutInflater.from(context).inflate(R.layout.listview_advancedqueryresultresidentitem, parent, false);
			holder.txt_address = (TextView) convertview.findViewById(R.id.txt_address);
			holder.txt_name = (TextView) convertview.findViewById(R.id.txt_name);
			holder.txt_spousename = (TextView) convertview.findViewById(R.id.txt_spousename);
			holder.txt_Idnum = (TextView) convertview.findViewById(R.id.txt_Idnum);
			holder.txt_type = (TextView) convertview.findViewById(R.id.txt_type);
			holder.txt_mangeraddress = (TextView) convertview.findViewById(R.id.txt_mangeraddress);
			holder.txt_ad = (TextView) convertview.findViewById(R.id.txt_ad);
			holder.txt_Contraceptivesituation = (TextView) convertview.findViewById(R.id.txt_Contraceptivesituation);
			holder.txt_womannum = (TextView) convertview.findViewById(R.id.txt_womannum);
			holder.txt_mannum = (TextView) convertview.findViewById(R.id.txt_mannum);
			holder.ico_name = (ImageView) convertview.findViewById(R.id.ico_name);
			holder.ico_spousen = (ImageView) convertview.findViewById(R.id.ico_spousen);
			holder.rl_spousen = (RelativeLayout) convertview.findViewById(R.id.rl_spousen);
			holder.txt_spouseIdnum = (TextView) convertview.findViewById(R.id.txt_spouseIdnum);
			holder.txt_date = (TextView) convertview.findViewById(R.id.txt_date);
			holder.txt_flowtype = (TextView) convertview.findViewById(R.id.txt_flowtype);
			
			
			convertview.setTag(holder);
		} else {
			holder = (Holder) convertview.getTag();
		}
		holder.txt_ad.setText("居住地");
		// Both branches set the visibility of rl_spousen, because a recycled row may have shown or
		// hidden it for another record.
		if (Utility.isNotEmpty(arrayList.get(position).getPoxm())) {
			holder.rl_spousen.setVisibility(View.VISIBLE);
			holder.txt_spousename.setText(arrayList.get(position).getPoxm());
		}else {
			holder.rl_spousen.setVisibility(View.GONE);
		}
		
		// Only the exact string 男 selects the blue man icon with a gray woman icon for the spouse.
		// Any other value selects the red woman icon with a gray man icon.
		if (arrayList.get(position).getXb().equals("男")) {
			holder.ico_name.setImageResource(R.drawable.man_blue);
			holder.ico_spousen.setImageResource(R.drawable.woman_gray);
		}else {
			holder.ico_name.setImageResource(R.drawable.woman_red);
			holder.ico_spousen.setImageResource(R.drawable.man_gray);
		}
		holder.txt_name.setText(arrayList.get(position).getXm());
		holder.txt_Idnum.setText(arrayList.get(position).getSfz());
		holder.txt_mangeraddress.setText(arrayList.get(position).getGlddz());
		holder.txt_spouseIdnum.setText(arrayList.get(position).getPosfz());
		holder.txt_address.setText(arrayList.get(position).getXjddz());
		holder.txt_Contraceptivesituation.setText(arrayList.get(position).getDqbyzk());
		// Counts are shown with a suffix; for example, getGirls() returning 2 and getBoys()
		// returning 1 show "2女" and "1男".
		holder.txt_womannum.setText(arrayList.get(position).getGirls() + "女");
		holder.txt_mannum.setText(arrayList.get(position).getBoys() + "男");
		// Made visible on every bind; the resident adapter, which uses the same layout, never
		// touches this field.
		holder.txt_flowtype.setVisibility(View.VISIBLE);
		holder.txt_flowtype.setText(arrayList.get(position).getLdlx());
		holder.txt_date.setText(arrayList.get(position).getLdrq());
		
		// A non-empty tdrq marks the record with the 已注销 badge and its rounded background.
		// Otherwise both text and background are cleared, so a recycled row drops a badge left by
		// a previous record.
		if (Utility.isNotEmpty(arrayList.get(position).getTdrq())) {
			
			holder.txt_type.setText("已注销");
			holder.txt_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_rectangleblue));
		}else {
			holder.txt_type.setText("");
			holder.txt_type.setBackgroundDrawable(null);
		}
		
		return convertview;
	}

	/**
	 * A null argument is ignored and the current list is kept. Otherwise the adapter takes the
	 * given list itself and redraws.
	 */
	public void refreshView(ArrayList<FlowMan_bean> refreshArrList) {
		if (refreshArrList != null) {
			arrayList = refreshArrList;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Caches one row's child views so that getView avoids repeated findViewById calls.
	 */
	class Holder {
		TextView txt_name;
		TextView txt_spousename;
		TextView txt_Idnum;
		TextView txt_type;
		TextView txt_mangeraddress;
		TextView txt_address;
		TextView txt_ad;
		TextView txt_Contraceptivesituation;
		TextView txt_womannum;
		TextView txt_mannum;
		ImageView ico_name;
		ImageView ico_spousen;
		RelativeLayout rl_spousen;
		TextView txt_spouseIdnum;
		TextView txt_date;
		TextView txt_flowtype;
	}
}
