/*
 * Draws a vertical picker over a text adapter, optionally wrapping, and turns drags, flings and
 * settling animations into changes of the current index. All movement goes through doScroll, which
 * folds the current index and the pixel offset into one absolute position, rounds it to the
 * nearest row and keeps the remainder in mOffset. onDraw then paints seven slots around mCurrent,
 * shifted by that offset. A fling or a settle runs a Scroller whose positions mScrollTask feeds to
 * doScroll frame by frame, and when it ends justify scrolls the remaining offset away.
 */
package com.ixnebex.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical wheel showing five items of its adapter, the current one in the middle band. A drag or
 * fling scrolls it and it settles on an item; listeners hear every change of the current item.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private AbstractWheelTextAdapter mAdapter;
	private boolean mCyclic;
	private int mCurrent;
	/** Pixels the items are moved up from the position where mCurrent is centred. */
	private int mOffset;
	private int mItemHeight;
	private int mItemWidth;
	/**
	 * One slot more than the visible five at each end, so a row sliding in at the top or bottom is
	 * drawn while the offset is not zero; slot i + 3 caches the view for position mCurrent + i.
	 */
	private final View[] mItemViews = new View[VISIBLE_ITEMS + 2];
	/**
	 * Duplicates are kept, so a listener added twice is called twice per change.
	 */
	private final List<OnWheelChangedListener> mListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint mPaint = new Paint();
	private final Scroller mScroller;
	private final int mMinFling;
	/**
	 * Last Scroller y already applied. Both fling and startScroll begin at y 0, so each start
	 * resets this to 0 and doScroll receives only the change since the previous frame.
	 */
	private int mLastScrollY;
	/**
	 * Holds the touch y minus the whole pixels already applied, so any fraction not yet applied
	 * carries into the next move.
	 */
	private float mLastTouchY;
	private VelocityTracker mVelocity;
	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			boolean more = mScroller.computeScrollOffset();
			int y = mScroller.getCurrY();
			doScroll(y - mLastScrollY);
			mLastScrollY = y;
			// The first frame is started with post and later frames wait for the next animation
			// frame. When the Scroller is done, justify settles on the nearest row; with an offset
			// of 0 it starts nothing, which ends the loop.
			if (more && !mScroller.isFinished()) {
				postOnAnimation(this);
			} else {
				justify();
			}
		}
	};

	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		// Zero makes getItemHeight measure the new adapter's first item again. The old adapter's
		// cached views are dropped so none are handed to the new one.
		mItemHeight = 0;
		Arrays.fill(mItemViews, null);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrent;
	}

	/**
	 * An index outside the items wraps round on a cyclic wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic()) {
				return;
			}
			// E.g. with 10 items, -1 becomes 9 and 12 becomes 2.
			index = mod(index, count);
		}
		changeCurrent(index);
		invalidate();
	}

	/**
	 * The item becomes current at once, so getCurrentItem reads it right after the call.
	 */
	public void setCurrentItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mListeners.add(listener);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	/** A wheel with no more items than it shows does not wrap, so no item appears twice. */
	private boolean isCyclic() {
		return mCyclic && getItemsCount() > VISIBLE_ITEMS;
	}

	private static int mod(int a, int n) {
		// Unlike %, stays in 0..n-1 for a negative a: mod(-1, 10) is (-1 + 10) % 10 = 9.
		return (a % n + n) % n;
	}

	private void changeCurrent(int index) {
		// Listeners hear only real changes. A large scroll step jumps straight from old to new, so
		// indices passed over on the way are never reported.
		if (index == mCurrent) {
			return;
		}
		int old = mCurrent;
		mCurrent = index;
		for (OnWheelChangedListener listener : mListeners) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemHeight() {
		// Measured once from item 0 with no limits and then cached, so every row is taken to be as
		// tall as the first. The measured width serves as the wheel's wanted width in onMeasure.
		if (mItemHeight == 0 && mAdapter != null) {
			View view = mAdapter.getItem(0, null, null);
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			mItemHeight = view.getMeasuredHeight();
			mItemWidth = view.getMeasuredWidth();
		}
		return mItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five rows tall and one row wide, each passed through resolveSize so the parent's exact
		// or at-most limits still apply.
		int height = getItemHeight() * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(mItemWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		int h = getItemHeight();
		if (count == 0 || h == 0) {
			return;
		}
		int width = getWidth();
		// Top of the centre band: e.g. a height of 200 with rows of 40 gives 80, so the current
		// row spans 80..120 with two rows above and two below.
		int top = (getHeight() - h) / 2;
		// One density-independent pixel in pixels, the thickness of the band's top and bottom
		// lines.
		float line = getResources().getDisplayMetrics().density;
		mPaint.setColor(0x182196F3);
		canvas.drawRect(0, top, width, top + h, mPaint);
		mPaint.setColor(0xFF2196F3);
		canvas.drawRect(0, top, width, top + line, mPaint);
		canvas.drawRect(0, top + h - line, width, top + h, mPaint);
		int half = mItemViews.length / 2;
		for (int i = -half; i <= half; i++) {
			int index = mCurrent + i;
			// A wrapping wheel fills every slot; otherwise slots before the first item or after
			// the last stay empty.
			if (isCyclic()) {
				index = mod(index, count);
			} else if (index < 0 || index >= count) {
				continue;
			}
			View view = mAdapter.getItem(index, mItemViews[i + half], null);
			mItemViews[i + half] = view;
			// Each row is measured and laid out at the wheel's width and the row height before
			// drawing, because it is drawn straight onto the canvas and never added as a child.
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, h);
			canvas.save();
			// Slot i sits i rows from the band and is moved up by mOffset, so a positive offset
			// slides every row upward.
			canvas.translate(0, top + i * h - mOffset);
			view.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocity == null) {
			mVelocity = VelocityTracker.obtain();
		}
		mVelocity.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any fling or settle still running, so the finger alone moves the
			// wheel.
			mScroller.forceFinished(true);
			removeCallbacks(mScrollTask);
			mLastTouchY = event.getY();
			// Keeps the parent from taking the drag over as its own scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive dy, which scrolls the rows up. The cast drops
			// the fraction: e.g. moving from 100.0 to 97.6 gives dy 2, the stored y becomes 98.0,
			// and 0.4 is kept for the next move.
			int dy = (int) (mLastTouchY - event.getY());
			if (dy != 0) {
				doScroll(dy);
				mLastTouchY -= dy;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocity.computeCurrentVelocity(1000);
			// Velocity in pixels per second, negated so an upward swipe scrolls in the same
			// direction as a positive dy.
			int velocity = (int) -mVelocity.getYVelocity();
			// The tracker is recycled at the end of each gesture and obtained again on the next
			// event.
			mVelocity.recycle();
			mVelocity = null;
			if (Math.abs(velocity) > mMinFling) {
				mLastScrollY = 0;
				// The fling starts at y 0 with no bounds; on a wheel that does not wrap, doScroll
				// stops the Scroller once an end is reached.
				mScroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
				post(mScrollTask);
			} else {
				justify();
			}
			break;
		}
		// Every event is consumed, so the view keeps receiving the move and up events of the
		// gesture.
		return true;
	}

	/**
	 * Moves the items up by delta pixels; the item nearest the middle becomes current. A wheel
	 * that does not wrap stops at its first and last item.
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		int h = getItemHeight();
		if (count == 0 || h == 0) {
			mOffset = 0;
			return;
		}
		// Absolute position in pixels: row index times height, plus the offset. E.g. rows of 40,
		// current 2, offset 10 and delta 15 give 105, which rounds to step 3 with offset -15, so
		// item 3 becomes current.
		int abs = mCurrent * h + mOffset + delta;
		if (!isCyclic()) {
			int max = (count - 1) * h;
			if (abs < 0 || abs > max) {
				// Clamped to the first and last rows, and a running fling is stopped so it does
				// not keep pushing against the end.
				abs = Math.max(0, Math.min(abs, max));
				mScroller.forceFinished(true);
			}
		}
		int steps = Math.round((float) abs / h);
		// Keeps the offset within about half a row either side of zero.
		mOffset = abs - steps * h;
		// On a wrapping wheel, steps can be negative or past the end: with 10 items, rows of 40,
		// current 0 and delta -30, the step is -1, the offset 10 and the current item 9.
		changeCurrent(mod(steps, count));
		invalidate();
	}

	/** Scrolls the current item back to the middle band. */
	private void justify() {
		if (mOffset != 0) {
			mLastScrollY = 0;
			// Scrolls by -mOffset over 300 ms, so the deltas add up to bring the offset back to 0.
			mScroller.startScroll(0, 0, 0, -mOffset, 300);
			post(mScrollTask);
		}
	}
}
