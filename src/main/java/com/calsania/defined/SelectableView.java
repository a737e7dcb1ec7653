package com.calsania.defined;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calsania.ui.activities.R;

/**
 * A list row that a sideways drag slides left to show its delete area (R.id.holder) at the right.
 * It reports to its listener 1 when a touch starts, then 2 if it was left open or 0 if closed.
 */
public class SelectableView extends LinearLayout {

	private final ViewGroup content;
	private final int holderWidth;
	private ItemClickListener listener;
	private int lastX, lastY;
	private boolean dragged;

	public SelectableView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		View.inflate(context, R.layout.selectable_view, this);
		content = (ViewGroup) findViewById(R.id.view_content);
		// Read from the layout params, so the holder needs a fixed width; a wrap or match value is
		// negative here.
		holderWidth = findViewById(R.id.holder).getLayoutParams().width;
	}

	public void setContentView(View view) {
		content.addView(view);
	}

	public void setOnSlideListener(ItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Closes the row.
	 */
	public void reset() {
		scrollTo(0, 0);
	}

	/**
	 * Takes each touch the list receives over this row.
	 */
	public void handleTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragged = false;
			// The listener must be set before touches arrive, since every down and up calls it.
			listener.onItemClick(this, 1);
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a mostly sideways move slides the row
			if (Math.abs(x - lastX) > Math.abs(y - lastY)) {
				dragged = true;
				// A leftward drag (x falling) opens the row further; the scroll stays within
				// 0..holderWidth, e.g. 0..160 for a 160-pixel holder.
				scrollTo(Math.max(0, Math.min(holderWidth, getScrollX() - (x - lastX))), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Snaps open past half the delete area's width, else closed
			int status = getScrollX() > holderWidth / 2 ? 2 : 0;
			scrollTo(status == 2 ? holderWidth : 0, 0);
			listener.onItemClick(this, status);
			// A drag is no tap: the list then sees a cancel, not a click on the row
			if (dragged) {
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		default:
			break;
		}
		// Kept after every event, so each move is measured from the one before it.
		lastX = x;
		lastY = y;
	}
}
