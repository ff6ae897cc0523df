package com.ixnebex.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.ixnebex.bean.Image_bean;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.view.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pager adapter that builds a new TouchImageView for every page it instantiates.
 */
class ImagePagerAdapter2 extends PagerAdapter {
    final PopupManager manager;
    private ArrayList<Image_bean> images;

    /**
     * images must contain Image_bean elements. The raw type is cast when items are read.
     */
    public ImagePagerAdapter2(PopupManager manager, ArrayList images) {
        this.manager = manager;
        this.images = images;
    }

    public View createImageView(ViewGroup container, int position) {
        TouchImageView iv = new TouchImageView(container.getContext());
        // Loads the original-size URL through the shared ImageLoader, using ImageLoaderUtil.noPic
        // options.
        ImageLoader.getInstance().displayImage(images.get(position).getOriginalurl(), iv, ImageLoaderUtil.noPic);
        container.addView(iv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself is the page key, so identity comparison suffices.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in createImageView.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createImageView(container, position);
    }
}
