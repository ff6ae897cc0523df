package com.ixnebex.view.adbanner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnebex.activity.BaseWebActivity;
import com.ixnebex.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Banner pages: each shows one image; a tap opens its link in BaseWebActivity under its title.
 * In an infinite loop position p shows image p % size.
 */
public class ImagePagerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> imageUrls;
	private ArrayList<String> linkUrls;
	private ArrayList<String> titles;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> linkUrls, ArrayList<String> titles) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.linkUrls = linkUrls;
		this.titles = titles;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : imageUrls.size();
	}

	private int getPosition(int position) {
		return isInfiniteLoop ? position % imageUrls.size() : position;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(getPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final int index = getPosition(position);
		ImageLoader.getInstance().displayImage(imageUrls.get(index), imageView, ImageLoaderUtil.noBanner);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, BaseWebActivity.class)
						.putExtra("url", linkUrls.get(index)).putExtra("title", titles.get(index)));
			}
		});
		return imageView;
	}
}
