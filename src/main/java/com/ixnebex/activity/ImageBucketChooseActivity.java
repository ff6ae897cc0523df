/*
 * Lists the device's image folders and opens ImageChooseActivity for the tapped one. It passes
 * that folder's images, its name and the remaining pick allowance, which defaults to 9. It exposes
 * itself through the static mActivity so the image grid can finish it once selection is done.
 */
package com.ixnebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ixnebex.R;
import com.ixnebex.adapter.ImageBucketAdapter;
import com.ixnebex.bean.ImageBucket;
import com.ixnebex.util.ImageFetcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageBucketChooseActivity extends BaseActivity {
	private ImageFetcher mHelper;
	List<ImageBucket> mDataList = new ArrayList<ImageBucket>();
	private ImageBucketAdapter mAdapter;
	private ListView mListView;
	int availableSize;
	/**
	 * Set in onCreate so ImageChooseActivity can close this screen along with itself.
	 */
	public static Activity mActivity = null;

	@Override
	public void requestBaseData() {
	}

	private void initData() {
		// Replaces the initial list, so initData must run before initView hands mDataList to the
		// adapter.
		mDataList = mHelper.getImagesBucketList(false);
		// How many more images may be picked; defaults to 9 when the caller does not pass it, and
		// is forwarded unchanged.
		availableSize = getIntent().getIntExtra("can_add_image_size", 9);
	}

	private void initView() {
		setTitleText("选取相册");
		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new ImageBucketAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			 

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped folder selected before opening its grid, so it shows as chosen
				// when the user comes back.
				selectOne(position);
				Intent it = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				it.putExtra("image_list", (Serializable) mDataList.get(position).imageList);
				it.putExtra("buck_name", mDataList.get(position).bucketName);
				it.putExtra("can_add_image_size", availableSize);
				startActivity(it);
			}

		});
	}

	final void selectOne(int position) {
		int size = mDataList.size();
		// Exactly one entry ends up selected: the one at position. A position outside the list
		// clears every flag.
		for (int i = 0; i != size; i++) {
			if (i == position) {
				mDataList.get(i).selected = true;
			} else {
				mDataList.get(i).selected = false;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
		mHelper = ImageFetcher.getInstance(getApplicationContext());
		mActivity = this;
		initData();
		initView();
	}
}
