/*
 * Lists image buckets (albums), using the item_bucket_list row layout. Each row shows a cover
 * image, the bucket name, and the image count followed by "张". Rows are inflated only when none
 * can be reused, and their three child views are cached in an ImageBucketViewHolder tag. The cover
 * is drawn through ImageDisplayer from the first image in the bucket.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.ImageBucket;
import com.ixnebex.util.ImageDisplayer;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
	/**
	 * Must be non-null, since getCount calls size() on it directly.
	 */
	private List<ImageBucket> mDataList;
	private Context mContext;

	public ImageBucketAdapter(Context context, List<ImageBucket> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		// Unlike the other adapters here, this one has no null guard.
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageBucketViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the row gets default layout params from the ListView.
			convertView = View.inflate(mContext, R.layout.item_bucket_list,
					null);
			holder = new ImageBucketViewHolder();
			holder.coverIv = (ImageView) convertView.findViewById(R.id.cover);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title);
			holder.countTv = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ImageBucketViewHolder) convertView.getTag();
		}
		ImageBucket item = mDataList.get(position);
		// The cover comes from the first image's thumbnail and source paths. An empty or null
		// image list clears the bitmap, so a reused row does not keep an earlier bucket's cover.
		if ((item.imageList != null) && (item.imageList.size() > 0)) {
			String thumbPath = item.imageList.get(0).thumbnailPath;
			String sourcePath = item.imageList.get(0).sourcePath;
			ImageDisplayer.getInstance(mContext).displayBmp(holder.coverIv,
					thumbPath, sourcePath);
		} else {
			holder.coverIv.setImageBitmap(null);
		}
		holder.titleTv.setText(item.bucketName);
		// The count field is joined to the suffix, so a count of 12 shows "12张".
		holder.countTv.setText(item.count + "张");
		return convertView;
	}
}
