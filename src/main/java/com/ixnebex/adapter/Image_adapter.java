/*
 * Shows thumbnail URLs from a list of Image_bean entries as bare ImageViews, built in code without
 * a layout file. New views are scaled CENTER_INSIDE with 5-pixel side padding. A reused view is
 * cast back to ImageView and given the next URL. Loading goes through Universal Image Loader with
 * the options in ImageLoaderUtil.noPic.
 */
package com.ixnebex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnebex.bean.Image_bean;
import com.ixnebex.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 功能：缩略图适配器
 * 
 * @ClassName: Image_adapter
 */
public class Image_adapter extends BaseAdapter {
	private ArrayList<Image_bean> mLists;
	private Activity context;

	public Image_adapter(Activity context, ArrayList<Image_bean> mLists) {
		super();
		this.mLists = mLists;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero cells.
		if (mLists != null && mLists.size() > 0) {
			return mLists.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// There is no range check, so position must be below getCount().
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView img_thumbnailurl;
		if (convertView == null) {
			// Scale type and padding are set only on creation; a reused view keeps them from when
			// it was made.
			img_thumbnailurl = new ImageView(context);
			img_thumbnailurl.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			img_thumbnailurl.setPadding(5, 0, 5, 0);
		} else {
			// The cast holds only because this adapter creates every view it returns as a plain
			// ImageView.
			img_thumbnailurl = (ImageView) convertView;
		}
		// Each bind hands the loader the new URL for the same view, so a reused view shows the
		// current item's thumbnail.
		ImageLoader.getInstance().displayImage(
				mLists.get(position).getThumbnailurl(), img_thumbnailurl,
				ImageLoaderUtil.noPic);
		return img_thumbnailurl;
	}
}
