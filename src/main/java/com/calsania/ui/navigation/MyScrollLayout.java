package com.calsania.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children out side by side, one page each. A drag moves the pages; on release it snaps
 * to the nearest page, or to the next one on a fling, and tells the listener which page shows.
 */
public class MyScrollLayout extends ViewGroup {

	// A fling faster than this, in pixels a second, turns the page
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private PageSelectionListener listener;
	private int currentPage = 0;
	private float lastX;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageSelectionListener(PageSelectionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each child gets the full width of this layout: child i spans i*width to (i+1)*width, so
		// with width 480 the third starts at 960 and shows only by scrolling.
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	/**
	 * Takes over sideways drags, so taps still reach the pages' own views.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			// The down is never taken here, so a tap still reaches the child.
			return false;
		}
		// lastX stays at the down point here, so the slop is measured from there and the first
		// drag step in onTouchEvent covers the whole distance moved.
		return event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - lastX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive scroll, toward later pages.
			scrollBy((int) (lastX - x), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			// Nearest page by rounding: width 480 and scrollX 300 give (300 + 240) / 480 = 1.
			int page = (getScrollX() + getWidth() / 2) / getWidth();
			// A rightward fling goes back one page and a leftward one goes forward; snapToPage
			// clamps the result into range.
			if (velocityX > SNAP_VELOCITY) {
				page = currentPage - 1;
			} else if (velocityX < -SNAP_VELOCITY) {
				page = currentPage + 1;
			}
			snapToPage(page);
			// Recycled after each gesture; the next event obtains a fresh one.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		lastX = x;
		return true;
	}

	private void snapToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = page * getWidth() - getScrollX();
		// The duration in milliseconds equals the distance in pixels.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
		// Set and reported at once, before the animation ends, even when the page is unchanged.
		currentPage = page;
		if (listener != null) {
			listener.onPageSelected(page);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// Keeps asking for frames until the scroller finishes.
			postInvalidate();
		}
	}
}
