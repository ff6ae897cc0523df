/*
 * Builds a centred message dialog from view_alertdialog. create() inflates the layout, hides the
 * title, message, icon and both buttons, and builds the Dialog. The setters then fill in text and
 * listeners and record in the boolean flags which parts were given. show() reads those flags in
 * applyVisibility to reveal only the parts that were set, then shows the dialog. create() must run
 * before any setter, since the setters write to the views it looks up.
 */
package com.ixnebex.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.util.Utility;

public class AlertDialogBuilder {
	private Context context;
	/**
	 * These flags are set by the setters and read only in applyVisibility when show() runs; they
	 * start false, so an unset part stays hidden.
	 */
	private boolean titleSet = false;
	private boolean messageSet = false;
	private boolean positiveSet = false;
	private boolean negativeSet = false;
	private boolean iconSet = false;
	private Display display;
	private Button positiveButton, negativeButton;
	private TextView titleText, messageText;
	private ImageView picView;

	private LinearLayout layoutBg;
	Dialog dialog;

	public AlertDialogBuilder(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	private void applyVisibility() {
		// 如果标题和内容都没有设置
		if (!titleSet && !messageSet) {
			// Neither title nor message was given, so a default title text is shown instead of an
			// empty box.
			titleText.setText("提示");
			titleText.setVisibility(View.VISIBLE);
		}
		if (iconSet) {
			picView.setVisibility(View.VISIBLE);
		}
		// 如果文本设置
		if (titleSet) {
			titleText.setVisibility(View.VISIBLE);
		}

		if (messageSet) {
			messageText.setVisibility(View.VISIBLE);
		}

		// 如果 按钮设置
		 if (!positiveSet && !negativeSet) {
		 // With no button set, a default positive button is shown whose listener only dismisses,
		 // so the user still has a button that closes the dialog.
		 positiveButton.setText("确定");
		 positiveButton.setVisibility(View.VISIBLE);
		 positiveButton.setOnClickListener(new DismissOnlyClickListener(this));
		 }

		if (positiveSet && negativeSet) {
			positiveButton.setVisibility(View.VISIBLE);
			negativeButton.setVisibility(View.VISIBLE);
		}

		if (positiveSet && !negativeSet) {
			positiveButton.setVisibility(View.VISIBLE);
		}

		if (!positiveSet && negativeSet) {
			negativeButton.setVisibility(View.VISIBLE);
		}

	}

	@SuppressLint("InflateParams")
	public AlertDialogBuilder create() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_alertdialog, null);

		layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

		titleText = (TextView) view.findViewById(R.id.txt_title);
		// Each part starts GONE; applyVisibility later makes visible only what was set.
		titleText.setVisibility(View.GONE);
		messageText = (TextView) view.findViewById(R.id.txt_msg);

		messageText.setVisibility(View.GONE);
		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);
		picView = (ImageView) view.findViewById(R.id.pic);
		picView.setVisibility(View.GONE);
    	dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Touches outside the dialog do not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		// 定义Dialog布局和参数
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
		// The background takes 85% of the display width and wraps its height, e.g. a
		// 1080-pixel-wide display gives (int)(1080 × 0.85) = 918 pixels.
		layoutBg.setLayoutParams(params);

		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		titleSet = true;
		// 如果是空给默认值
		if ("".equals(title)) {
			// An empty string is replaced by a placeholder title; null goes to setText unchanged.
			titleText.setText("标题");
		} else {
			titleText.setText(title);
		}
		return this;
	}

	/**
	 * 确认按钮
	 */
	public AlertDialogBuilder setPositiveButton(String text,
			final View.OnClickListener listener) {
		positiveSet = true;
		if ("".equals(text)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(text);
		}
		// The listener is wrapped so the dialog is dismissed right after it runs; it must not be
		// null, since it is called without a check.
		positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
		return this;
	}
	
	
	
	/**
	 * Marks both icon and message as set. Status "fail" shows red text with the failure icon,
	 * using the default text unless Utility.isNotEmpty(message) returns true. Any other status shows
	 * the message in green. status must not be null.
	 */
	public AlertDialogBuilder setResult(String status,String message){
		iconSet = true;
		if(!messageSet){
			messageSet=true;
		}

		if(status.equals("fail")){
			messageText.setTextColor(context.getResources().getColor(R.color.red_e53c3c));
			if(Utility.isNotEmpty(message)){
				messageText.setText(message);	
			}else{
				messageText.setText("上报出错，请检查后再试！"+"\n"+"您可以继续如下操作...");	
			}
			picView.setImageDrawable(Utility.getDrawble(context, R.drawable.fail));
		}else{
			messageText.setTextColor(context.getResources().getColor(R.color.green));
			// Unlike the fail branch, no default text is used here, so an empty message leaves the
			// message area blank.
			messageText.setText(message);	
			picView.setImageDrawable(Utility.getDrawble(context, R.drawable.success));
		}
		
		
		return this;
		
	}
	
	
	public AlertDialogBuilder setMessage(String msg) {
		messageSet = true;
		// An empty string is replaced by a placeholder message text.
		if ("".equals(msg)) {
			messageText.setText("内容");
		} else {
			messageText.setText(msg);
		}
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text,
			final View.OnClickListener listener) {
		negativeSet = true;
		if ("".equals(text)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new NegativeClickListener(this,listener));
		return this;
	}

	public void show() {
		// Visibility is applied here rather than in the setters, so the setters may be called in
		// any order after create().
		applyVisibility();
		dialog.show();
	}

	/**
	 * Runs the caller's listener first, then dismisses the builder's dialog.
	 */
	static class PositiveClickListener implements View.OnClickListener {
		private final View.OnClickListener listener;
		final AlertDialogBuilder builder;

		PositiveClickListener(AlertDialogBuilder builder, View.OnClickListener listener) {
			this.builder=builder;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			listener.onClick(v);
			builder.dialog.dismiss();
		}
	}

	static class NegativeClickListener implements View.OnClickListener {

		private final View.OnClickListener listener;
		final AlertDialogBuilder builder;
		NegativeClickListener(AlertDialogBuilder builder, View.OnClickListener listener) {
			this.builder=builder;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			listener.onClick(v);
			builder.dialog.dismiss();
		}
	}

	/**
	 * Installed on the default positive button by applyVisibility; a click just dismisses the
	 * dialog.
	 */
	static class DismissOnlyClickListener implements View.OnClickListener {

		final AlertDialogBuilder builder;
		DismissOnlyClickListener(AlertDialogBuilder builder) {
			this.builder=builder;
		}

		@Override
		public void onClick(View v) {
			builder.dialog.dismiss();
		}
	}
}
