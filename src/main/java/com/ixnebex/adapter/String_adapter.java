/*
 * Shows a list as single-line rows using the platform's simple_list_item_1 layout. The type field
 * picks how each element becomes text. The two short constructors fix it at 0 for a String array
 * and 2 for ReportType_bean lists, so type 1 is reached only through the three-argument
 * constructor.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.bean.ReportSystem_bean;
import com.ixnebex.bean.ReportType_bean;

import java.util.Arrays;
import java.util.List;

/**
 * One-line rows of texts. getItem gives the element itself: a String, or the bean whose name
 * the row shows.
 */
public class String_adapter extends BaseAdapter {
	private Context context;
	private List<?> list;
	/** 0: Strings; 1: ReportSystem_bean (shows getXtmc); 2: ReportType_bean (shows getBbmc). */
	private int type;

	public String_adapter(Context context, String[] items) {
		// Arrays.asList wraps the array without copying it, so later writes to the array show on
		// the next redraw.
		this(context, Arrays.asList(items), 0);
	}

	public String_adapter(Context context, List<ReportType_bean> list) {
		this(context, list, 2);
	}

	public String_adapter(Context context, List<?> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast works because the root view of simple_list_item_1 is a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		Object item = list.get(position);
		if (type == 1) {
			view.setText(((ReportSystem_bean) item).getXtmc());
		} else if (type == 2) {
			view.setText(((ReportType_bean) item).getBbmc());
		} else {
			// Any type other than 1 or 2 lands here, so the element must be a String.
			view.setText((String) item);
		}
		return view;
	}
}
