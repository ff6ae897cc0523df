/*
 * Reads the device's videos from MediaStore into mList when the view is created and shows each one
 * in a grid with its title and length in seconds. A tap returns that video to the host activity as
 * a RESULT_OK intent and finishes the activity. The grid shows its empty view when the query
 * yields nothing.
 */
package com.ixnebex.fragment.message;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机视频网格：点选一个视频后把它的路径（"path"）和时长毫秒数（"dur"）交回调用者
 */
public class ImageGridFragment extends Fragment {

	private final List<VideoEntity> mList = new ArrayList<VideoEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_imagegrid, container, false);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setEmptyView(view.findViewById(R.id.txt_empty));
		// Loaded before the adapter is made, so the grid has its items when it is first laid out.
		loadVideos();
		gridView.setAdapter(new ArrayAdapter<VideoEntity>(getActivity(), R.layout.item_imagegrid, R.id.txt_title, mList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ArrayAdapter fills txt_title with the item's toString, and the following lines
				// overwrite it with the title.
				View item = super.getView(position, convertView, parent);
				VideoEntity entity = getItem(position);
				((TextView) item.findViewById(R.id.txt_title)).setText(entity.title);
				((TextView) item.findViewById(R.id.txt_duration)).setText(entity.duration / 1000 + "秒");
				return item;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				VideoEntity entity = mList.get(position);
				getActivity().setResult(Activity.RESULT_OK,
						new Intent().putExtra("path", entity.filePath).putExtra("dur", entity.duration));
				getActivity().finish();
			}
		});
		return view;
	}

	/**
	 * 从媒体库读出本机视频，最新的在前
	 */
	private void loadVideos() {
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
						MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE },
				null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves mList empty, so the empty view shows.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			VideoEntity entity = new VideoEntity();
			// Column indexes follow the projection order: 0 _ID, 1 DATA, 2 SIZE, 3 DURATION, 4
			// TITLE.
			entity.ID = cursor.getInt(0);
			entity.filePath = cursor.getString(1);
			entity.size = cursor.getInt(2);
			entity.duration = cursor.getInt(3);
			entity.title = cursor.getString(4);
			mList.add(entity);
		}
		cursor.close();
	}
}
