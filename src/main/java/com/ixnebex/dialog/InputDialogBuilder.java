/*
 * Builds an 85%-width dialog from view_dialogbid around a single text field with confirm and
 * cancel buttons. create() must run first, since it looks up the field and buttons that each
 * setter and getInputText use, and builds the Dialog that show() and dismiss() act on. Cancel
 * clicks run the caller's listener and then close the dialog. Confirm clicks only run the
 * listener, so the caller decides when to call dismiss(), for example after checking
 * getInputText().
 */
package com.ixnebex.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixnebex.R;
import com.ixnebex.util.Utility;

public class InputDialogBuilder {
	private Context context;
	private Display display;
	private Button cancelButton, confirmButton;
	private EditText inputText;
	private LinearLayout layoutBg;
	Dialog dialog;

	public InputDialogBuilder(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	@SuppressLint("InflateParams")
	public InputDialogBuilder create() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_dialogbid, null);
		layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		inputText = (EditText) view.findViewById(R.id.txt_name);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		confirmButton = (Button) view.findViewById(R.id.btn_yes);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Touches outside the dialog do not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		// 定义Dialog布局和参数
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
		// The width is (int)(display width × 0.85), e.g. a 720-pixel display gives 612; the height
		// wraps the content.
		layoutBg.setLayoutParams(params);
		return this;
	}

	public InputDialogBuilder setConfirmListener(
			final View.OnClickListener listener) {
		confirmButton.setOnClickListener(new ConfirmInputClickListener(this, listener));
		return this;
	}

	public InputDialogBuilder setInputText(String value) {
		// The value is shown only when Utility.isNotEmpty(value) returns true. Otherwise the field is
		// cleared.
		if (Utility.isNotEmpty(value)) {
			inputText.setText(value);
		} else {
			inputText.setText("");
		}
		return this;
	}

	public InputDialogBuilder setCancelListener(
			final View.OnClickListener listener) {
		// The listener must not be null, since the wrapper calls it before dismissing.
		cancelButton.setOnClickListener(new CancelInputClickListener(this, listener));
		return this;
	}

	/**
	 * Returns the typed text when Utility.isNotEmpty returns true for it, and "" otherwise.
	 */
	public String getInputText() {
		 String input = inputText.getText().toString();
		 if(!Utility.isNotEmpty(input)){
		   return "";
		 }else{
			return  input;
		 }
	}
	public void show() {
		dialog.show();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}

}
