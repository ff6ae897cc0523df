package com.ixnebex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round image like CircleImageView, with a thin light-grey ring around it.
 */
public class CirclewithframeImageView extends CircleImageView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclewithframeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		mPaint.setColor(0xFFDDDDDD);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius() - mPaint.getStrokeWidth() / 2, mPaint);
	}
}
