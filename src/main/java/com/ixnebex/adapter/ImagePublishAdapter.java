/*
 * Shows the images picked so far in a grid, followed by one add tile with the btn_add_pic
 * drawable. The tile is left out once nine images are present. isShowAddItem marks the tile's
 * position, which equals the list size. getCount and getItem both follow the same nine-image
 * limit. A fresh item_publish view is inflated for every cell.
 */
package com.ixnebex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnebex.R;
import com.ixnebex.bean.ImageItem;
import com.ixnebex.util.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示选中的图片
 */
public class ImagePublishAdapter extends BaseAdapter {
	/**
	 * The initial empty list is replaced by whatever the constructor receives, null included.
	 */
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private Context mContext;

	/**
	 * @param context
	 * @param dataList
	 *            已选中的图片列表
	 */
	public ImagePublishAdapter(Context context, List<ImageItem> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	/**
	 * 判断是否显示最后一个item的加号图片
	 */
	private boolean isShowAddItem(int position) {
		// With 3 images the add tile sits at position 3. With 9 images getCount is 9, so positions
		// reach only 8 and the tile never appears.
		int size = (mDataList == null) ? 0 : mDataList.size();
		return position == size;
	}

	@Override
	public int getCount() {
		// Counts: a null list gives 1 (the add tile only), exactly 9 images give 9, and any other
		// size n gives n + 1.
		int count = 1;
		if (mDataList == null) {
			count = 1;
		} else if (mDataList.size() == 9) {
			count = 9;
		} else {
			count = mDataList.size() + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// The add tile's position has no item, so it falls through to null.
		if ((mDataList != null) && (mDataList.size() == 9)) {
			return mDataList.get(position);
		} else if ((mDataList != null) && (position >= 0)
				&& (position < mDataList.size())) {
			return mDataList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is inflated for each cell, which is why the
		// ViewHolder lint warning is suppressed.
		convertView = View.inflate(mContext, R.layout.item_publish, null);
		ImageView imageIv = (ImageView) convertView
				.findViewById(R.id.item_grid_image);
		if (isShowAddItem(position)) {
			imageIv.setImageResource(R.drawable.btn_add_pic);
			imageIv.setBackgroundResource(R.color.bg_gray);
		} else {
			// Reached only for positions below the list size, so the index is in range.
			ImageItem item = mDataList.get(position);
			ImageDisplayer.getInstance(mContext).displayBmp(imageIv,
					item.thumbnailPath, item.sourcePath);
		}
		return convertView;
	}
}
