/*
 * Bottom-anchored reply form whose fields the listener classes in this package read and fill
 * directly. The constructor inflates the layout, configures the window and wires four listeners:
 * submit, outside touch, type row and reason row. setReportType must run before show, because show
 * and the type-row listener both branch on type, and the choice of type list depends on typeName.
 * The set*Text methods write picked values back into the form.
 */
package com.ixnebex.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;

import java.util.ArrayList;

public class ReplyPopup extends PopupWindow {

	private LinearLayout outsideLayout;
	private RelativeLayout typeLayout;
	private Button replyButton;
	/**
	 * Package-private so ReplyClickListener and ReasonClickListener can read these views directly.
	 */
	EditText contentEdit;
	CheckBox checkBox;
	TextView typeText;
	TextView reasonText;
	private LinearLayout reasonLayout;

	public ReplyPopup(final Activity activity, ReplyListener callback) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_replypop, null);
		checkBox = (CheckBox) view.findViewById(R.id.cb_xxrk);
		typeLayout = (RelativeLayout) view.findViewById(R.id.rl_fklx);
		reasonLayout=(LinearLayout) view.findViewById(R.id.rl_bfhfzyy);
		outsideLayout = (LinearLayout) view.findViewById(R.id.ll_outside);
		typeText = (TextView) view.findViewById(R.id.txt_fklx);
		reasonText=(TextView) view.findViewById(R.id.txt_bfhfzyy);
		replyButton = (Button) view.findViewById(R.id.btn_reply);
		contentEdit = (EditText) view.findViewById(R.id.txt_fknr);
		ViewUtil viewUtil = new ViewUtil(activity);
		viewUtil.setDrawableLeft(checkBox);
		this.setContentView(view);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the EditText can take typing; with ADJUST_RESIZE, the window resizes when
		// the soft keyboard opens.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setBackgroundDrawable(new ColorDrawable(0x40000000));
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		replyButton.setOnClickListener(new ReplyClickListener(this,activity,callback));

		outsideLayout.setOnTouchListener(new ReplyOutsideTouchListener(this));

		typeLayout.setOnClickListener(new ReportTypeClickListener(this,activity));
		
		reasonLayout.setOnClickListener(new ReasonClickListener(this,activity));

	}
	
	  public void setReasonVisibility(int visibility)
      {
          reasonLayout.setVisibility(visibility);
      }

	/**
	 * Filled by whichever row listener ran last; both listeners write this same field.
	 */
	ArrayList<String> reportTypes;
	/**
	 * Starts at 0, which makes show hide the type row and the checkbox until setReportType sets it
	 * to 1.
	 */
	int type;
	String typeName;

	public void setReportType(int type, String typeName) {
		this.type = type;
		this.typeName = typeName;
	}

	public void show(View view) {
		// Only type 1 shows the type row; any other value hides both the row and the checkbox.
		if (type == 1) {
			typeLayout.setVisibility(View.VISIBLE);
			// The checkbox shows, pre-checked, only when Utility.isNotEmpty(typeName) returns true
			// and typeName is one of the three listed names.
			if (Utility.isNotEmpty(typeName)&&(typeName.equals("返乡参检") ||typeName.equals("访视")|| typeName.equals("孕环检"))) {
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setChecked(true);
			} else {
				checkBox.setVisibility(View.GONE);
			}
		} else {
			typeLayout.setVisibility(View.GONE);
			checkBox.setVisibility(View.GONE);
		}
		this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public void setFeedbackTypeText(String value) 
	{
		// ReplyClickListener requires this text to be non-empty, and ReasonClickListener compares
		// it with its fixed label.
		typeText.setText(value);
	}
	
	 public void setReasonText(String value)
     {
		 reasonText.setText(value);
     }

}
