/*
 * Shows three kinds of popup through one shared PopupWindow: a full-screen string list dropped
 * below an anchor view, a full-screen image pager and a small like/reply menu. Each show method
 * inflates its own layout and resets the window's size, content, background, animation and touch
 * flags before showing it. Package listener classes read popupWindow, activity and the two
 * callbacks straight from these fields, so the callbacks must be set before the user taps a list
 * item or menu button.
 */
package com.ixnebex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.adapter.String_adapter;
import com.ixnebex.bean.AnswerInfo_bean;
import com.ixnebex.bean.Image_bean;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.view.ExtendedViewPager;
import com.ixnebex.view.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Popup菜单管理器
 */
@SuppressLint("InflateParams") public class PopupManager {
	/**
	 * The one window that every show method reconfigures and every click listener dismisses.
	 */
	PopupWindow popupWindow;
	Activity activity;
	ItemClickCallback itemCallback;
	ReplyCallback replyCallback;

	/**
	 * Read once in the constructor and used only as the list popup's size.
	 */
	private int screenWidth, screenHeight;

	public PopupManager(Activity activity) {
		this.activity = activity;
		// 初始化屏幕宽高
		initScreenSize();
		popupWindow = new PopupWindow(activity);
	}

	private void initScreenSize() {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	/**
	 * viewID must name a view in the activity's layout, since that view anchors showAsDropDown.
	 */
	@SuppressWarnings("deprecation") public void showListPopup(int viewID, final TextView target, final ImageView arrow, final String[] items) {
		// 加载布局
		LayoutInflater inflater = LayoutInflater.from(activity);
		View popupView = inflater.inflate(R.layout.view_pop, null);
		ListView list = (ListView) popupView.findViewById(R.id.lv1);
		// 设置adapter
		list.setAdapter(new String_adapter(activity, items));
		// 设置点击listener
		list.setOnItemClickListener(new PopupItemClickListener(this, items, target));
		// 设置PopupWindow
		popupWindow.setWidth(screenWidth);
		popupWindow.setHeight(screenHeight);
		popupWindow.setContentView(popupView);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setOutsideTouchable(true);
		// Popupwindow关闭恢复原样
		popupWindow.setOnDismissListener(new PopupDismissListener(this, target, arrow));
		// 设置位置
		popupWindow.showAsDropDown(activity.findViewById(viewID));
		// 设置样式
		target.setTextColor(activity.getResources().getColor(R.color.blue));
		// Blue text and an up arrow mark the open state; PopupDismissListener swaps them back to
		// black and a down arrow when the window closes.
		arrow.setImageResource(R.drawable.up_blue);
	}

	/**
	 * Opens a full-screen, focusable pager centered over parent, with one zoomable page per
	 * Image_bean, starting at the first image.
	 */
	public void showImageViewer(View parent, ArrayList<Image_bean> images) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.imageshower, null);

		TextView imageCount = (TextView) view.findViewById(R.id.img_num);
		ExtendedViewPager pager = (ExtendedViewPager) view.findViewById(R.id.silver_vpw);
		// The pager starts on page 0, so the counter starts at 1; an empty list shows 1/0.
		imageCount.setText("1" + "/" + images.size());
		pager.setAdapter(new ImagePagerAdapter(this, images));
		pager.setOnPageChangeListener(new ImagePageChangeListener(this, imageCount, images, pager));
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setOutsideTouchable(false);
		// showListPopup never sets focusability, so once this method or showMenu has run, later
		// list popups are focusable too.
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Shows the like/reply menu at the top of parent's window, shifted down by arrays[1] minus
	 * deviation; text becomes the like button's label, and info goes to whichever button is
	 * tapped.
	 */
	@SuppressWarnings("deprecation")
	public void showMenu(View parent, int[] arrays, int deviation, AnswerInfo_bean info, String text) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.pop_menu, null);
		TextView like = (TextView) view.findViewById(R.id.btn_dz);
		TextView reply = (TextView) view.findViewById(R.id.btn_hf);
		like.setText(text);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		like.setOnClickListener(new LikeClickListener(this, info));
		reply.setOnClickListener(new ReplyButtonClickListener(this, info));
		// Only arrays[1] is read, so arrays needs at least two entries; for example arrays[1]=600
		// and deviation=150 place the menu 450 pixels below the top.
		popupWindow.showAtLocation(parent, Gravity.TOP, 0, arrays[1] - deviation);
	}

	// 设置item点击的回掉接口
	public void setItemClickCallback(ItemClickCallback itemCallback) {
		// Read by PopupItemClickListener on every list selection.
		this.itemCallback = itemCallback;
	}

	public void setReplyCallback(ReplyCallback callback) {
		this.replyCallback = callback;
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * Builds each page on demand as a TouchImageView whose image the shared ImageLoader fetches
	 * from the bean's original URL. The page view itself is the key object, so isViewFromObject is
	 * an identity check and destroyItem only removes that view.
	 */
	static class ImagePagerAdapter extends PagerAdapter {
		final PopupManager manager;
		private ArrayList<Image_bean> images;

		public ImagePagerAdapter(PopupManager manager, ArrayList images) {
			this.manager = manager;
			this.images = images;
		}

		public View createImageView(ViewGroup container, int position) {
			TouchImageView iv = new TouchImageView(container.getContext());
			// Universal Image Loader loads the image asynchronously, using the display options in
			// ImageLoaderUtil.noPic.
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
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createImageView(container, position);
		}
	}
}
