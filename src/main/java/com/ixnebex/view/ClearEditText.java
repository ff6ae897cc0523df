package com.ixnebex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon (a grey dot) on the right while it holds text. Tapping the icon
 * empties the field and calls the OnClearListener set by setOnClearListener.
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;
	private OnClearListener mListener;

	public interface OnClearListener {
		void onClear();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		int size = (int) (18 * getResources().getDisplayMetrics().density);
		GradientDrawable icon = new GradientDrawable();
		icon.setShape(GradientDrawable.OVAL);
		icon.setColor(0xFFAAAAAA);
		icon.setBounds(0, 0, size, size);
		mClearDrawable = icon;
		updateClearIcon();
	}

	public void setOnClearListener(OnClearListener listener) {
		mListener = listener;
	}

	private void updateClearIcon() {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], length() > 0 ? mClearDrawable : null, d[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Also called from the super constructor, before the icon exists.
		if (mClearDrawable != null) {
			updateClearIcon();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			setText("");
			if (mListener != null) {
				mListener.onClear();
			}
		}
		return super.onTouchEvent(event);
	}
}
