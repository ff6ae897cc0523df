/*
 * Shows a grid of ImageItem entries, using the item_image_list layout. Each cell draws its image
 * through ImageDisplayer from the thumbnail and source paths. The item's isSelected flag picks the
 * tag icon and the background of the cell. Cells are reused through an ImageGridViewHolder kept as
 * the view's tag. The adapter only reads isSelected and never changes it.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.ImageItem;
import com.ixnebex.util.ImageDisplayer;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	private List<ImageItem> mDataList;
	private Context mContext;

	public ImageGridAdapter(Context context, List<ImageItem> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
		return (mDataList == null) ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no range check, so position must be below getCount().
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageGridViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_image_list, null);
			holder = new ImageGridViewHolder();
			holder.imageIv = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIv = (ImageView) convertView
					.findViewById(R.id.selected_tag);
			holder.selectedBgTv = (TextView) convertView
					.findViewById(R.id.image_selected_bg);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		ImageItem item = mDataList.get(position);
		ImageDisplayer.getInstance(mContext).displayBmp(holder.imageIv,
				item.thumbnailPath, item.sourcePath);
		// Both branches set the icon drawable, its visibility and the background. A reused cell
		// therefore never keeps an earlier item's selection look.
		if(item.isSelected){
			// Resources.getDrawable(int) loads the selection tag image on each bind of a selected
			// cell.
			holder.selectedIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tag_selected));
			holder.selectedIv.setVisibility(View.VISIBLE);
			holder.selectedBgTv.setBackgroundResource(R.drawable.image_selected);
		}else{
			holder.selectedIv.setImageDrawable(null);
			holder.selectedIv.setVisibility(View.GONE);
			holder.selectedBgTv.setBackgroundResource(R.color.light_gray);
		}
		return convertView;
	}
}
