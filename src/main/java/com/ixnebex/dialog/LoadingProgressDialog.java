/*
 * Works like LoadingDialog but takes an Activity directly and also looks up the loading_progress
 * layout inside the inflated view_loading. showLoading inflates the view and stores it, with a new
 * Handler, on this instance. It then hands the view to a fresh LoadingProgressDialog, whose
 * attachView adds it once to the given parent or, when parent is null, to the activity's content
 * view. dismissLoading on this instance removes the view from its current parent and cancels a
 * pending timeout task. contentHolder and callback are static and shared by all instances.
 */
package com.ixnebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.util.Utility;

public class LoadingProgressDialog extends Dialog {
	public LoadingProgressDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public LoadingProgressDialog(Activity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	private Activity activity;
	private long timeoutMillis = 5000;
	Handler handler = null;
	LoadingProgressTimeoutTask timeoutTask = null;
	private View loadingView;
	private RelativeLayout layoutRoot = null;
	private LinearLayout progressLayout = null;
	private ImageView loadingImage = null;
	private TextView tipText = null;
	private boolean attached = false;
	private static ViewGroup contentHolder;
	private static LoadingProgressCallback callback;
	private boolean dismissed = false;
	private View extraView;
	
	/**
	 * Inflates view_loading for parent and looks up the loading_progress layout. The view is
	 * attached through a new LoadingProgressDialog, while handler and loadingView stay on this
	 * instance; dismissLoading takes the view out of the group it was put in.
	 */
	public void showLoading(Activity activity, String message,
			LoadingProgressCallback loadingcallback, ViewGroup parent) {
		loadingView = LayoutInflater.from(activity).inflate(R.layout.view_loading, parent, false);
		// The progress layout is kept in a field of this instance, not of the dialog that attaches
		// the view.
		progressLayout = (LinearLayout) loadingView.findViewById(R.id.loading_progress);
		handler = new Handler();
		ImageView img =(ImageView)loadingView.findViewById(R.id.img);
		TextView tip = (TextView)loadingView.findViewById(R.id.tipTextView);
		img.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_anim));
		tip.setText(message);
		LoadingProgressDialog loadingprogressDialog = new LoadingProgressDialog(activity,R.style.loading_dialog);
		loadingprogressDialog.setCancelable(false);
		loadingprogressDialog.setCallback(loadingcallback);
		loadingprogressDialog.attachView(parent, loadingView);
		loadingprogressDialog.setCanceledOnTouchOutside(false);
	}

	public void attachView(ViewGroup parent, View loadingView) {
		final int headHeight = (int) activity.getResources().getDimension(R.dimen.header_bar_height);
		int statusBarHeight = Utility.getStatusBarHeight(activity);
		if (!this.attached) {
			// Writing the static contentHolder changes it for every instance.
			contentHolder = parent;
			if (contentHolder == null) {
				contentHolder = (ViewGroup) activity.findViewById(android.R.id.content);
			}
			// API 10 and below get explicit match-parent FrameLayout parameters; newer versions
			// keep the view's own parameters or the group's defaults.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				contentHolder.addView(loadingView, new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				contentHolder.addView(loadingView);
			}
			attached = true;
		}
	}

	public void setCallback(LoadingProgressCallback callback) {
		this.callback = callback;
	}

	
	public void dismissLoading(boolean force) {
		// A forced call repeats the removal even after an earlier dismiss.
		if ((!dismissed) || (force)) {
	     
			if (loadingView != null && loadingView.getParent() != null) {
				((ViewGroup) loadingView.getParent()).removeView(this.loadingView);
			}

			if (extraView != null) {
				contentHolder.removeView(this.extraView);
			}

			// This is set before the timeout is cancelled, so a second unforced call skips
			// everything.
			dismissed = true;
			
			if (timeoutTask != null) {
				handler.removeCallbacks(this.timeoutTask);
				// Cleared so a later forced call does not remove the same task again.
				timeoutTask = null;
			}
		}
	}
}
