// A stand-in for the outside wheel picker widget, written from its callers.
package com.custom.datetime.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its current item with the label. A vertical drag moves one item per item height (up = next),
 * a fling moves further; a cyclic wheel wraps around.
 */
public class WheelView extends View {
	/** Text size in sp. */
	public int textSize = 16;
	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private String label = "";
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private VelocityTracker velocity;
	private float lastY;
	private float dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Keeps the current item, limited to the new adapter's range. */
	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Limits index to the adapter's range; calls the changing listeners when the item changes. */
	public void setCurrentItem(int index) {
		if (adapter != null) {
			index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
		}
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void moveBy(int steps) {
		if (adapter == null || steps == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int item = currentItem + steps;
		setCurrentItem(cyclic ? (item % count + count) % count : item);
	}

	private float itemHeight() {
		return textSize * getResources().getDisplayMetrics().scaledDensity * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = (int) (itemHeight() * 3);
		setMeasuredDimension(resolveSize(h * 2, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
		float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(adapter.getItem(currentItem) + label, getWidth() / 2f, y, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			velocity = VelocityTracker.obtain();
			velocity.addMovement(event);
			lastY = event.getY();
			dragged = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (velocity != null) {
				velocity.addMovement(event);
			}
			dragged += lastY - event.getY();
			lastY = event.getY();
			int steps = (int) (dragged / itemHeight());
			dragged -= steps * itemHeight();
			moveBy(steps);
			break;
		case MotionEvent.ACTION_UP:
			if (velocity != null) {
				velocity.addMovement(event);
				velocity.computeCurrentVelocity(1000);
				// A fling moves as far as the finger would go in 0.3 s at its release speed.
				moveBy((int) (-velocity.getYVelocity() * 0.3f / itemHeight()));
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			if (velocity != null) {
				velocity.recycle();
				velocity = null;
			}
			break;
		}
		return true;
	}
}
