/*
 * Groups the device's pictures by MediaStore album name and caches the result in a process-wide
 * singleton that holds only the application context. The first call, or any call with refresh
 * true, queries MediaStore, builds one ImageBucket per album name in order of first appearance and
 * stores the list. Other calls return that same list object. The methods are synchronized, so a
 * refresh cannot interleave with another read.
 */
package com.ixnebex.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixnebex.bean.ImageBucket;
import com.ixnebex.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The device's pictures grouped by album, read from MediaStore.
 */
public class ImageFetcher {

	private static ImageFetcher instance;
	private Context mContext;
	private List<ImageBucket> mBuckets;

	private ImageFetcher(Context context) {
		mContext = context;
	}

	public static synchronized ImageFetcher getInstance(Context context) {
		if (instance == null) {
			instance = new ImageFetcher(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The albums read the first time; refresh reads them again.
	 */
	public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (mBuckets != null && !refresh) {
			return mBuckets;
		}
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(2);
				// Albums are keyed by display name only, so two folders with the same name merge
				// into one bucket.
				ImageBucket bucket = buckets.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.sourcePath = cursor.getString(1);
				bucket.imageList.add(item);
				// count rises with each added item, so for a new bucket it matches the size of
				// imageList.
				bucket.count++;
			}
			cursor.close();
		}
		// A null cursor still caches an empty list, which stays until a refresh.
		mBuckets = new ArrayList<ImageBucket>(buckets.values());
		return mBuckets;
	}
}
