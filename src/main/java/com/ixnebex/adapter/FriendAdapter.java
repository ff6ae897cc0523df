/*
 * Shows a list of UserInfo_bean entries as rows built from listview_frienditem. getView inflates a
 * row only when the ListView has none to reuse, and keeps the row's child views in a
 * FriendViewHolder stored as the row's tag. Each row shows a head image loaded through Universal
 * Image Loader, the real name, an area name that Utility derives from the unit code, and a gender
 * icon. Users whose isfriend value is 0 get an add button that opens AddFriendActivity.
 * refreshView swaps in a new list and tells the ListView to redraw.
 */
package com.ixnebex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.activity.message.AddFriendActivity;
import com.ixnebex.bean.UserInfo_bean;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.util.Utility;
import com.ixnebex.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FriendAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Read on every getView call and on every click. It may be null, in which case getCount
	 * reports no rows; refreshView replaces it.
	 */
	ArrayList<UserInfo_bean> arrayList;
	/**
	 * Kept as an Activity so the click handler can call startActivity on it directly. It also
	 * resolves drawables and area names.
	 */
	Activity context;

	public FriendAdapter(Activity context, ArrayList<UserInfo_bean> arrayList) {
		super();
		this.layoutInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows.
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.size();
		} else {
			return 0;
		}
	}

	@Override
	public UserInfo_bean getItem(int position) {
		// There is no range check, so position must be below getCount().
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when refreshView changes the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FriendViewHolder holder;
		if (convertView == null) {
			holder = new FriendViewHolder();
			// attachToRoot is false: the parent supplies layout params, and the ListView attaches
			// the returned row itself.
			convertView = layoutInflater.inflate(
					R.layout.listview_frienditem, parent,
					false);
			holder.img_head = (CircleImageView) convertView
					.findViewById(R.id.img_head);
			holder.user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.txt_content = (TextView) convertView
					.findViewById(R.id.txt_content);
			holder.btn_add = (TextView) convertView.findViewById(R.id.btn_add);
			holder.ico_name = (ImageView) convertView
					.findViewById(R.id.ico_name);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		// Every field below is set again on each call, because a recycled row still holds the
		// previous item's content. The options in ImageLoaderUtil.noHead go to the loader with the
		// URL.
		ImageLoader.getInstance().displayImage(
				arrayList.get(position).getHx_headpic(), holder.img_head,
				ImageLoaderUtil.noHead);

		holder.user_name.setText(arrayList.get(position).getRealname());
		holder.txt_content.setText(Utility.getAreaName(arrayList.get(position)
				.getUnitcode(), context));
		// Only the exact string "男" selects man_blue; any other value shows woman_red.
		if (arrayList.get(position).getXb().equals("男")) {
			holder.ico_name.setImageDrawable(Utility.getDrawble(context,
					R.drawable.man_blue));
		} else {
			holder.ico_name.setImageDrawable(Utility.getDrawble(context,
					R.drawable.woman_red));
		}

		// Both branches set the button's visibility, so a recycled row does not keep a button
		// shown for its earlier item.
		if (arrayList.get(position).getIsfriend() == 0) {
			holder.btn_add.setVisibility(View.VISIBLE);
			holder.btn_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener reads arrayList when clicked, so after refreshView it sends the
					// item at this position in the new list. The key is spelled "Vaule", and a
					// reader must use the same spelling. UserInfo_bean goes in as a Serializable.
					context.startActivity(new Intent(context,
							AddFriendActivity.class).putExtra("Vaule",
							arrayList.get(position)));
				}
			});
		} else {
			holder.btn_add.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void refreshView(ArrayList<UserInfo_bean> arrayList) {
		// A null argument is ignored and the current list is kept.
		if (arrayList != null) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}
	}
}
