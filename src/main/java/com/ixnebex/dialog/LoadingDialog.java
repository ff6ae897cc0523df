/*
 * Shows a loading indicator by adding an inflated view_loading view into a ViewGroup of the
 * activity. showLoading builds the view and attaches it through a second LoadingDialog. attachView
 * adds a view once per instance, falling back to the activity's content view when no parent is
 * given. dismissLoading removes the view and cancels a pending timeout task on the handler.
 * contentHolder and callback are static, so the last value set is shared by every instance.
 */
package com.ixnebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.R;

public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
		// The context must be an Activity, since attachView uses it to find the content view; any
		// other Context fails this cast.
		activity = (Activity) context;
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		activity = (Activity) context;
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	private Activity activity;
	private long timeoutMillis = 5000;
	Handler handler = null;
	LoadingTimeoutTask timeoutTask = null;
	private View loadingView;
	private ImageView loadingImage = null;
	private TextView tipText = null;
	/**
	 * Set once attachView has added a view, so later attachView calls on the same instance add
	 * nothing.
	 */
	private boolean attached = false;
	private static ViewGroup contentHolder;
	private static LoadingCallback callback;
	private boolean dismissed = false;
	private View extraView;
	
	/**
	 * Inflates view_loading for parent and attaches it there through a new LoadingDialog. This
	 * instance keeps loadingView and handler, which dismissLoading and the timeout task use;
	 * dismissLoading takes the view out of the group it was put in.
	 */
	public void showLoading(Context context, String message,
			LoadingCallback iLoadingCallback, ViewGroup parent) {
		loadingView = LayoutInflater.from(context).inflate(
				R.layout.view_loading, parent, false);
		handler = new Handler();
		ImageView img =(ImageView)loadingView.findViewById(R.id.img);
		TextView tip = (TextView)loadingView.findViewById(R.id.tipTextView);
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_anim));
		tip.setText(message);
		LoadingDialog loadingDialog = new LoadingDialog(context,R.style.loading_dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCallback(iLoadingCallback);
		loadingDialog.attachView(parent, loadingView);
	}

	public void attachView(ViewGroup parent, View loadingView) {
		if (!this.attached) {
			contentHolder = parent;
			if (this.contentHolder == null) {
				this.contentHolder = (ViewGroup) activity
						.findViewById(android.R.id.content);
			}
			// On API 10 and below the view gets explicit match-parent FrameLayout parameters;
			// newer versions add it with the parameters it already has or the group's defaults.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				this.contentHolder.addView(loadingView,
						new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				this.contentHolder.addView(loadingView);
			}
			this.attached = true;
		}
	}

	public void setCallback(LoadingCallback callback) {
		// callback is static, so this replaces the callback for every LoadingDialog.
		this.callback = callback;
	}

	
	public void dismissLoading(boolean force) {
		if ((!this.dismissed) || (force)) {
			// The view is removed from whatever group holds it now, so this works even though
			// another instance attached it.
			if (this.loadingView != null && this.loadingView.getParent() != null) {
				((ViewGroup) this.loadingView.getParent()).removeView(this.loadingView);
			}

			if (this.extraView != null) {
				this.contentHolder.removeView(this.extraView);
			}

			this.dismissed = true;
			if (this.timeoutTask != null) {
				this.handler.removeCallbacks(this.timeoutTask);
				this.timeoutTask = null;
			}
		}
	}
}
