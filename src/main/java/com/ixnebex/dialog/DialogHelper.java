/*
 * Static helpers that build dialogs and open a date picker. createResultDialog fills mydialog with
 * the message and a success or failure icon, and its close button dismisses the dialog and
 * finishes the activity. createLoadingDialog shows an animated icon with a tip text. Both return
 * the dialog without showing it, so the caller must call show(). All three methods are
 * synchronized on the class, so calls from different threads run one at a time.
 */
package com.ixnebex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.util.Utility;

public class DialogHelper {
	public static  WheelDatePicker currentPicker;

	@SuppressLint("InflateParams")
	public synchronized static Dialog createResultDialog(final Activity activity, String message,int status) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.mydialog, null);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
		ImageView img =(ImageView)v.findViewById(R.id.img);
		TextView content = (TextView)v.findViewById(R.id.content);
		ImageView close = (ImageView)v.findViewById(R.id.btn_dismiss);
		// The layout's own text stays unless Utility.isNotEmpty(message) returns true.
		if(Utility.isNotEmpty(message)){
			content.setText(message);
		}
		// Only status 1 counts as success and is drawn in green; any other value, such as 0 or -1,
		// gets the fail icon and red text.
		if(status==1){
		    img.setImageDrawable(Utility.getDrawble(activity, R.drawable.success));
		    content.setTextColor(activity.getResources().getColor(R.color.green));
		}else{
			   img.setImageDrawable(Utility.getDrawble(activity, R.drawable.fail));
			   content.setTextColor(Color.RED);
		}
		final Dialog loadingDialog = new Dialog(activity, R.style.loading_dialog);
		loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		// The dialog_view RelativeLayout becomes the content and is asked to match the window in
		// both directions.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Closing the result dialog also finishes the activity that was passed in.
		close.setOnClickListener(new CloseActivityClickListener(loadingDialog,activity));
		return loadingDialog;
	}
	
	@SuppressLint("InflateParams")
	public synchronized static Dialog createLoadingDialog(Context context,
			String text) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
		ImageView img =(ImageView)v.findViewById(R.id.img);
		TextView tip = (TextView)v.findViewById(R.id.tipTextView);
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_anim));
		// The tip is set as given, with no empty check, unlike the message in createResultDialog.
		tip.setText(text);
		final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

	
	public synchronized static void showDateText(TextView view , Activity act , String type){
		// Each call replaces currentPicker, so only the latest picker can be reached through it.
		currentPicker=new WheelDatePicker(act);
		currentPicker.showDatePicker(view, Utility.getCurDate() ,type);
		
	}
	
	
}
