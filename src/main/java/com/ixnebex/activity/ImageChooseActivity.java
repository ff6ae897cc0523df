/*
 * Lets the user tick images from one folder in a grid, up to availableSize of them. It returns the
 * choice by broadcasting com.add.image with the selected items as a JSON array. Picks are kept
 * both as each item's isSelected flag, which the adapter shows, and in selectedImgs keyed by
 * imageId, whose size drives the limit and the button count. Finishing also closes
 * ImageBucketChooseActivity if it is still open.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixnebex.R;
import com.ixnebex.adapter.ImageGridAdapter;
import com.ixnebex.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends BaseActivity {
	List<ImageItem> mDataList = new ArrayList<ImageItem>();
	ImageGridAdapter mAdapter;
	private GridView mGridView;
	private String mBucketName;
	Button mFinishBtn;
	/**
	 * Keyed by imageId, so one image can be stored once at most; its size is the count checked
	 * against availableSize.
	 */
	HashMap<String, ImageItem> selectedImgs = new HashMap<>();
	int availableSize ;

	@Override
	public void requestBaseData() {
	}

	private void initListener() {
		mFinishBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent("com.add.image");
				// Values come from a HashMap, so their order in the JSON array need not match the
				// order in which they were tapped.
				intent.putExtra("image_list", JSON.toJSONString(new ArrayList<>(selectedImgs.values())));
				sendBroadcast(intent);
				// Closing the folder list too returns the user straight to the screen that started
				// the picker.
				if (ImageBucketChooseActivity.mActivity!=null) {
					ImageBucketChooseActivity.mActivity.finish();
				}
				finish();
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = mDataList.get(position);
				// Tapping a selected image always deselects it, even when the limit is reached.
				if (item.isSelected) {
					item.isSelected = false;
					selectedImgs.remove(item.imageId);
				} else {
					// The limit applies only to new picks. For example, with availableSize 9 and 9
					// already picked, a tenth tap shows the toast and changes nothing.
					if (selectedImgs.size()>=availableSize) {
						Toast.makeText(ImageChooseActivity.this, "最多选择"+availableSize+"张图片", Toast.LENGTH_SHORT).show();
						return;
					}
					item.isSelected = true;
					selectedImgs.put(item.imageId, item);
				}
				// Label shows picked/allowed, for example 3/9, refreshed after every change.
				mFinishBtn.setText("完成(" + selectedImgs.size() + "/"+availableSize+")");
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initView() {
		setTitleText(mBucketName);
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 选择后透明色
		mAdapter = new ImageGridAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mFinishBtn = (Button) findViewById(R.id.finish_btn);
		// Starts at 0 of availableSize, because availableSize is read in onCreate before initView
		// runs.
		mFinishBtn.setText("完成(" + selectedImgs.size() + "/"+availableSize+")");
		mAdapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		// A missing extra becomes an empty list, so the adapter and the click handler never see
		// null.
		if (mDataList == null) {
			mDataList = new ArrayList<ImageItem>();
		}
		mBucketName = getIntent().getStringExtra("buck_name");
		if (TextUtils.isEmpty(mBucketName)) {
			mBucketName = "请选择";
		}
		availableSize = getIntent().getIntExtra("can_add_image_size", 9);
		// initView must come first, since initListener attaches handlers to the grid and button it
		// looks up.
		initView();
		initListener();
	}

	 

}
