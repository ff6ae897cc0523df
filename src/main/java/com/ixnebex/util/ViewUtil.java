/*
 * Resizes a view's existing compound drawable in one slot (index 0 left, 1 top, 2 right) to a
 * square whose side is a dimension resource's pixel size, then re-applies it. Every overload
 * clears the other three slots. The held Context is only used to resolve dimension resources.
 * CheckBox, RadioButton and EditText are TextView subclasses, so the overload is chosen by the
 * argument's static type, and the RadioButton and EditText ones use different default sizes.
 */
package com.ixnebex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnebex.R;

public class ViewUtil {
	
	/**
	 * Used only for getResources; the instance keeps it for as long as it lives.
	 */
	private Context context;
	
	public ViewUtil(Context context) {
		this.context=context;
	}
	
	/**
	 * Reads the left drawable set earlier, for example in the layout; if there is none, setBounds
	 * throws. Bounds must be set before setCompoundDrawables, which does not size drawables
	 * itself.
	 */
	public void setDrawableLeft(CheckBox view) {
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.d_18);
		Drawable mDrawable = view.getCompoundDrawables()[0];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(mDrawable, null, null, null);
	}
	
	/**
	 * id must be a dimension resource; getDimensionPixelSize rounds it to whole pixels.
	 */
	public void setDrawableLeft(CheckBox view,int id) {
		int size = context.getResources().getDimensionPixelSize(
				id);
		Drawable mDrawable = view.getCompoundDrawables()[0];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(mDrawable, null, null, null);
	}
	
	public void setDrawableLeft(TextView view) {
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.d_18);
		Drawable mDrawable = view.getCompoundDrawables()[0];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(mDrawable, null, null, null);
	}
	
	public void setDrawableLeft(TextView view,int id) {
		int size = context.getResources().getDimensionPixelSize(
				id);
		Drawable mDrawable = view.getCompoundDrawables()[0];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(mDrawable, null, null, null);
	}
	
	public void setDrawableLeft(RadioButton view) {
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.noraml_drawablelef_wh);
		Drawable mDrawable = view.getCompoundDrawables()[0];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(mDrawable, null, null, null);
	}
	
	public void setDrawableLeft(EditText view) {
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.d_25);
		Drawable mDrawable = view.getCompoundDrawables()[0];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(mDrawable, null, null, null);
	}
	
	public void setDrawableRight(TextView view) {
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.noraml_drawablelef_wh);
		// Index 2 is the right-hand slot; the left, top and bottom drawables are dropped.
		Drawable mDrawable = view.getCompoundDrawables()[2];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(null, null, mDrawable, null);
	}
	
	public void setDrawableRight(TextView view,int id) {
		int size = context.getResources().getDimensionPixelSize(
				id);
		Drawable mDrawable = view.getCompoundDrawables()[2];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(null, null, mDrawable, null);
	}
	

	public void setDrawabletop(TextView view) {
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.d_60);
		// Index 1 is the top slot.
		Drawable mDrawable = view.getCompoundDrawables()[1];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(null, mDrawable, null, null);
	}
	
	public void setDrawabletop(TextView view,int id) {
		Drawable mDrawable = view.getCompoundDrawables()[1];
		// Only this overload checks for a missing drawable; without one it does nothing.
		if(mDrawable !=null){
			int size = context.getResources().getDimensionPixelSize(
					id);
			mDrawable.setBounds(0, 0, size, size);
			view.setCompoundDrawables(null, mDrawable, null, null);
		}
	}
	
	/**
	 * width and height are raw pixels, not resource ids, and may differ, so the drawable need not
	 * be square.
	 */
	public void setDrawabletop(TextView view,int width,int height) {
		Drawable mDrawable = view.getCompoundDrawables()[1];
			mDrawable.setBounds(0, 0, width, height);
			view.setCompoundDrawables(null, mDrawable, null, null);
	}
	
	public void setDrawabletop(RadioButton view) {
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.d_25);
		Drawable mDrawable = view.getCompoundDrawables()[1];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(null, mDrawable, null, null);
	}
	
	public void setDrawabletop(RadioButton view,int id) {
		int size = context.getResources().getDimensionPixelSize(
				id);
		Drawable mDrawable = view.getCompoundDrawables()[1];
		mDrawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(null, mDrawable, null, null);
	}
	
}
