/*
 * Stand-in for the chat UI kit's switch (the SDK is not served by any registry): a track, green
 * when open and grey when closed, with a white knob on the right or the left. A click toggles it
 * when the layout makes it clickable.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EaseSwitchButton extends View {

	private boolean open;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Ignores the layout attributes in this stub, unlike the SDK's switch, which takes its open
	 * and closed images and starting state from them.
	 */
	public EaseSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec),
				resolveSize((int) (28 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		paint.setColor(open ? 0xFF2E9E48 : 0xFFBBBBBB);
		canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(open ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}

	@Override
	public boolean performClick() {
		if (open) {
			closeSwitch();
		} else {
			openSwitch();
		}
		return super.performClick();
	}

	public boolean isSwitchOpen() {
		return open;
	}

	public void openSwitch() {
		open = true;
		invalidate();
	}

	public void closeSwitch() {
		open = false;
		invalidate();
	}
}
