package com.ixnebex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the image, the selection tag and the selection background view of one grid cell.
 */
class ImageGridViewHolder {
	ImageView imageIv;
	ImageView selectedIv;
	TextView selectedBgTv;
}
