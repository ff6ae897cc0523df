package com.ixnebex.view.adbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per real page of its ViewFlow, the current page's dot in blue.
 */
public class CircleFlowIndicator extends View {
	private ViewFlow mViewFlow;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mGap;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mRadius = 4 * density;
		mGap = 8 * density;
	}

	void setViewFlow(ViewFlow viewFlow) {
		mViewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return mViewFlow == null ? 0 : mViewFlow.getPageCount();
	}

	private float getDotsWidth() {
		int count = getCount();
		return count == 0 ? 0 : count * 2 * mRadius + (count - 1) * mGap;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) getDotsWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize((int) (2 * mRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		int current = mViewFlow.getSelectedPage();
		float x = (getWidth() - getDotsWidth()) / 2 + mRadius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == current ? 0xFF2196F3 : 0xFFBDBDBD);
			canvas.drawCircle(x, y, mRadius, mPaint);
			x += 2 * mRadius + mGap;
		}
	}
}
