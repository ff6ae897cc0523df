/*
 * Passes a gallery picture's local file to Universal Image Loader, preferring the thumbnail path,
 * with ImageLoaderUtil.noPic as the options.
 */
package com.ixnebex.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a picture of the device's gallery: its thumbnail when it has one, else the picture.
 */
public class ImageDisplayer {

	private static ImageDisplayer instance = new ImageDisplayer();

	public static ImageDisplayer getInstance(Context context) {
		// The context is ignored; every caller shares one instance.
		return instance;
	}

	public void displayBmp(ImageView imageView, String thumbnailPath, String sourcePath) {
		String path = Utility.isNotEmpty(thumbnailPath) ? thumbnailPath : sourcePath;
		ImageLoader.getInstance().displayImage("file://" + path, imageView, ImageLoaderUtil.noPic);
	}
}
