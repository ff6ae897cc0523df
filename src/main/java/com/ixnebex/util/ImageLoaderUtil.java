/*
 * Holds three shared Universal Image Loader display settings, each showing one placeholder
 * drawable while loading, on an empty URI and on failure.
 */
package com.ixnebex.util;

import com.ixnebex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageLoaderUtil {

    /**
     * Decoded bitmaps are cached in both memory and on disk. RGB_565 uses 2 bytes per pixel
     * instead of the 4 used by ARGB_8888, dropping alpha.
     */
    public static DisplayImageOptions noPic = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.nopic)
            .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.nopic).cacheInMemory(true)
            .cacheOnDisk(true).showImageOnLoading(R.drawable.nopic)
            .displayer(new SimpleBitmapDisplayer()).build();

    /**
     * Same settings as noPic, with the default avatar as placeholder.
     */
    public static DisplayImageOptions noHead = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.ease_default_avatar)
            .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.ease_default_avatar).cacheInMemory(true)
            .cacheOnDisk(true).showImageOnLoading(R.drawable.ease_default_avatar)
            .displayer(new SimpleBitmapDisplayer()).build();

    /**
     * Same settings as noPic, with the banner placeholder.
     */
    public static DisplayImageOptions noBanner = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.nobanner)
            .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.nobanner).cacheInMemory(true)
            .cacheOnDisk(true).showImageOnLoading(R.drawable.nobanner)
            .displayer(new SimpleBitmapDisplayer()).build();
}
