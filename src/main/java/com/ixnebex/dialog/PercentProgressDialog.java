/*
 * A progress dialog that holds max, progress and message until its views exist and then applies
 * them. Before onCreate the setters only store pending values. onCreate inflates the layout,
 * creates the handler and replays the message and max. onStart, which follows it, applies the
 * pending progress. Progress is applied only between onStart and onStop, and every applied change
 * posts an empty message so the handler can refresh the display. The close button calls the
 * Dismissable listener, which must be set before the user can press it.
 */
package com.ixnebex.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnebex.R;

import java.text.NumberFormat;

/**
 * Accepts a message, max and progress before its views exist, and applies them once onCreate has
 * run (the progress once onStart has).
 */
public class PercentProgressDialog extends AlertDialog {

	/**
	 * Held until onStart and reset to 0 there once applied.
	 */
	private int pendingProgress;//进度值
	private int pendingMax;//进度最大值
	private CharSequence pendingMessage;
	/**
	 * True from onStart to onStop; setProgress checks it.
	 */
	private boolean started;//是否开始
	private Handler handler;
	NumberFormat percentFormat;//百分比格式
	ProgressBar progressBar;//进度条
	TextView percentText;//显示进度百分比的控件  
	private TextView messageText;//进度名称
	private ImageView dismissButton;//消失 
	Dismissable listener;

	public PercentProgressDialog(Context context) {
		super(context);
		initPercentFormat();
	}

	private void initPercentFormat() {
		percentFormat = NumberFormat.getPercentInstance();
		// No fraction digits, so a ratio of 0.456 formats as "46%".
		percentFormat.setMaximumFractionDigits(0);
	}

	/**
	 * handler is only created in onCreate, so calling this earlier throws NullPointerException.
	 */
	private void updateProgress() {
		handler.sendEmptyMessage(0);
	}

	public void setMax(int max) {
		// progressBar is assigned in onCreate, which also creates the handler before it replays,
		// so a non-null bar means updateProgress can post.
		if (progressBar != null) {
			progressBar.setMax(max);
			updateProgress();
		} else {
			// A max set before onCreate is replayed there if it is positive; a later call before
			// onCreate overwrites it.
			pendingMax = max;
		}
	}
	public void setListener(Dismissable listener) {
		this.listener = listener;
	}
	/**
	 * Applied only between onStart and onStop. At any other time the value is only kept in
	 * pendingProgress.
	 */
	public void setProgress(int value) {
		if (started) {
			progressBar.setProgress(value);
			updateProgress();
		} else {
			pendingProgress = value;
		}
	}
    @SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_progress_dialog);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		percentText = (TextView) findViewById(R.id.progress_percent);
		messageText = (TextView) findViewById(R.id.progress_message);
		dismissButton = (ImageView) findViewById(R.id.btn_dismiss);
		//居中显示
		Window dialogWindow=this.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		// Changes the window's attribute object in place so that the dialog is centred.
		lp.gravity = Gravity.CENTER;
		
		// Must exist before updateProgress below and before the pending values are replayed, since
		// setMax and setProgress post through it.
		handler = new ProgressHandler(this);
		dismissButton.setOnClickListener(new DismissButtonClickListener(this));
		updateProgress();
		if (pendingMessage != null) {
			setMessage(pendingMessage);
		}
		// Only positive pending values are replayed, so a pending 0 leaves the bar at its default.
		// Progress is only applied once started, so onStart applies it.
		if (pendingMax > 0) {
			setMax(pendingMax);
		}
		if (pendingProgress > 0) {
			setProgress(pendingProgress);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
		// Example: setProgress(40) before show stores 40, onCreate stores it again, and here it is
		// applied and cleared, so the next onStart does not replay it.
		if (pendingProgress > 0) {
			setProgress(pendingProgress);
			pendingProgress = 0;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// From here on, setProgress only stores its value until the next onStart.
		started = false;
	}

	@Override
	public void setMessage(CharSequence message) {
		// Overrides AlertDialog's message so the text goes into this layout's view; before
		// onCreate it waits in pendingMessage.
		if (messageText != null) {
			messageText.setText(message);
		} else {
			pendingMessage = message;
		}
	}

	//关闭界面按钮监听器
	static class DismissButtonClickListener implements View.OnClickListener {
		/**
		 * Kept as a field because a static nested class has no implicit reference to the dialog.
		 */
		final PercentProgressDialog owner;

		DismissButtonClickListener(PercentProgressDialog dialog) {
			this.owner = dialog;
		}

		@Override
		public void onClick(View v) {
			// The owner's listener must be set, or the click throws.
			owner.listener.dissmiss();
		}
	}
}
