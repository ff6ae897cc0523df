/*
 * Keeps the image viewer's position counter and zoom in step with the pager: on each page
 * selection it rewrites the counter text and resets the zoom of a pager child.
 */
package com.ixnebex.dialog;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixnebex.view.ExtendedViewPager;
import com.ixnebex.view.TouchImageView;

import java.util.ArrayList;

//监听方法
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final PopupManager popupManager;
    private final TextView counter;
    private final ArrayList images;
    private final ExtendedViewPager pager;

    ImagePageChangeListener(PopupManager popupManager, TextView imageCount, ArrayList images, ExtendedViewPager pager) {
        this.popupManager = popupManager;
        this.counter = imageCount;
        this.images = images;
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Positions are zero-based, so selecting position 2 of a 7-image list shows 3/7.
        counter.setText((arg0 + 1) + "/"
                + images.size());

        TouchImageView childAt = (TouchImageView) pager.getChildAt(arg0);
        // getChildAt returns null when no child sits at that index, and then the zoom reset is
        // skipped.
        if (childAt != null) {
            childAt.resetZoom();
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
