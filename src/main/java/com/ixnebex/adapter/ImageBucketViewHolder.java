/*
 * Caches the cover image and the two text views of a bucket row.
 */
package com.ixnebex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageBucketViewHolder {
	ImageView coverIv;
	TextView titleTv;
	TextView countTv;
}
