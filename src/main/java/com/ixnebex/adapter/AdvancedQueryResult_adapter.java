/*
 * Fills each row of a list from a BasicInfo_bean: the getHjdxxdz address text, the getXm name, and
 * the getPoxm spouse name with its icon, which are hidden when getPoxm is empty. Rows reuse
 * inflated layouts through an AdvancedQueryResultHolder stored as the view's tag, so child views
 * are looked up only once per layout. The list and key are swapped together through refreshView,
 * which then calls notifyDataSetChanged so the list redraws with the new highlighting.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.BasicInfo_bean;
import com.ixnebex.util.Utility;

import java.util.ArrayList;

/**
 * Lists BasicInfo_bean rows; key, when set, is passed to Utility.markMatchesRed together with the
 * name and the spouse name.
 */
public class AdvancedQueryResult_adapter extends BaseAdapter {
	/**
	 * Backing rows; when null, getCount reports 0 and so no row is requested.
	 */
	private ArrayList<BasicInfo_bean> arrayList;
	// 上下文
	private Context context;
	
	/**
	 * Search text for highlighting; the two-argument constructor leaves it null, so names then
	 * show as plain text.
	 */
	private String key;

	// 构造方法
	public AdvancedQueryResult_adapter(Context context, ArrayList<BasicInfo_bean> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}
	
	public AdvancedQueryResult_adapter(Context context, ArrayList<BasicInfo_bean> arrayList,String key) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.key= key;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (arrayList != null && arrayList.size() > 0) {
			count = arrayList.size();
		}
		return count;
	}

	@Override
	public BasicInfo_bean getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvancedQueryResultHolder advancedQueryResultHolder;
		// A null convertView means the list has no recycled row, so a layout is inflated and its
		// holder attached by tag; later calls take the else branch and reuse both.
		if (convertView == null) {
			//新建一个advancedQueryResultHolder保存视图
			advancedQueryResultHolder = new AdvancedQueryResultHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_advancedqueryresultitem, parent, false);
			advancedQueryResultHolder.txt_address = (TextView) convertView
					.findViewById(R.id.txt_address);
			advancedQueryResultHolder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			advancedQueryResultHolder.txt_spousename = (TextView) convertView
					.findViewById(R.id.txt_spousename);
			advancedQueryResultHolder.ico_name = (ImageView) convertView
					.findViewById(R.id.ico_name);
			advancedQueryResultHolder.ico_spousen = (ImageView) convertView
					.findViewById(R.id.ico_spousen);
			// 保存一个视图到convertView
			convertView.setTag(advancedQueryResultHolder);
		} else {
			// 如果已经存在，表示已加载
			advancedQueryResultHolder = (AdvancedQueryResultHolder) convertView
					.getTag();
		}
		advancedQueryResultHolder.txt_address.setText(arrayList.get(position).getHjdxxdz());
		// When Utility.isNotEmpty(key) returns true the markMatchesRed text is shown; otherwise the plain
		// name is set.
		if(Utility.isNotEmpty(key)){
			SpannableString s =Utility.markMatchesRed(key, arrayList.get(position).getXm(),context);
			advancedQueryResultHolder.txt_name.setText(s);
		}else{
			advancedQueryResultHolder.txt_name.setText(arrayList.get(position).getXm());
		}
		// Both branches set visibility because a recycled row still carries the state of the item
		// it showed before; GONE rather than INVISIBLE means the hidden spouse views take no
		// space.
		if(Utility.isNotEmpty(arrayList.get(position).getPoxm())){
			if(Utility.isNotEmpty(key)){
				SpannableString s =Utility.markMatchesRed(key, arrayList.get(position).getPoxm(),context);
				advancedQueryResultHolder.txt_spousename.setText(s);
			}else{
				advancedQueryResultHolder.txt_spousename.setText(arrayList.get(position).getPoxm());
			}
			advancedQueryResultHolder.txt_spousename.setVisibility(View.VISIBLE);
			advancedQueryResultHolder.ico_spousen.setVisibility(View.VISIBLE);
		}else{
			advancedQueryResultHolder.txt_spousename.setVisibility(View.GONE);
			advancedQueryResultHolder.ico_spousen.setVisibility(View.GONE);
		}
		// Only the exact string 男 gives the blue man icon for the person and the gray woman icon
		// for the spouse; any other value gives the red woman and gray man icons. The spouse icon
		// is set even when it is hidden.
		if(arrayList.get(position).getXb().equals("男")){
			advancedQueryResultHolder.ico_name.setImageResource(R.drawable.man_blue);
			advancedQueryResultHolder.ico_spousen.setImageResource(R.drawable.woman_gray);
		}else{
			advancedQueryResultHolder.ico_name.setImageResource(R.drawable.woman_red);
			advancedQueryResultHolder.ico_spousen.setImageResource(R.drawable.man_gray);
		}
		return convertView;
	}
//-------------------------------------刷新数据------------------------------------------------
	public void refreshView(ArrayList<BasicInfo_bean> arrayList) {
		// A null list is ignored, so the old rows stay and no redraw happens.
		if (arrayList != null) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}
	/**
	 * The key is replaced only together with a non-null list; a null list leaves both the old rows
	 * and the old key in place.
	 */
	public void refreshView(ArrayList<BasicInfo_bean> arrayList,String key) {
		if (arrayList != null) {
			this.arrayList = arrayList;
			this.key =key;
			notifyDataSetChanged();
		}
	}
}
