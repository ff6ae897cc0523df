/*
 * Shows feedback replies as rows with a round head image and four text fields. Rows are recycled
 * through a ViewHolder in the view's tag. The image is loaded by the shared ImageLoader with
 * ImageLoaderUtil.noHead as its display options.
 */
package com.ixnebex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.Fkhf_bean;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 反馈回复适配器：头像、姓名、单位、反馈时间和内容
 */
public class FkhfAdapter extends BaseAdapter {
	private ArrayList<Fkhf_bean> arrayList;
	/**
	 * An Activity here, used only to get the inflater for new rows.
	 */
	private Activity context;

	public FkhfAdapter(Activity context, ArrayList<Fkhf_bean> arrayList) {
		super();
		this.context = context;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		// Null and empty lists both give zero rows.
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Fkhf_bean getItem(int position) {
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
					R.layout.listview_fkhfitem, parent, false);
			holder.img_head = (CircleImageView) convertView
					.findViewById(R.id.img_head);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_dwmc = (TextView) convertView.findViewById(R.id.txt_dwmc);
			holder.txt_fksj = (TextView) convertView.findViewById(R.id.txt_fksj);
			holder.txt_fknr = (TextView) convertView.findViewById(R.id.txt_fknr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Fkhf_bean bean = arrayList.get(position);
		// The image is requested on every call, not only when the row is inflated, so a recycled
		// row is pointed at this record's head url rather than the previous one.
		ImageLoader.getInstance().displayImage(bean.getHeadurl(),
				holder.img_head, ImageLoaderUtil.noHead);
		// The four texts are likewise set on every call, so nothing carries over from a recycled
		// row.
		holder.txt_name.setText(bean.getName());
		holder.txt_dwmc.setText(bean.getDwmc());
		holder.txt_fksj.setText(bean.getFksj());
		holder.txt_fknr.setText(bean.getFknr());
		return convertView;
	}

	static class ViewHolder {
		CircleImageView img_head;
		TextView txt_name, txt_dwmc, txt_fksj, txt_fknr;
	}
}
