package com.calsania.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * A side menu under a content view. The first child is the menu, as wide as its layout says; the
 * second is the content, which slides right by the menu's width to show it.
 */
public class SlideHolder extends ViewGroup {

	// 0 closed, 1 sliding, 2 open
	int mode = 0;
	View menuView;
	// How far the content is moved right; SlideAnimation steps it while sliding
	int offset = 0;

	public SlideHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		menuView = getChildAt(0);
		// Hidden until open(), so a closed menu draws nothing and takes no touches.
		menuView.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// The menu is measured even while hidden, so its width is known before it opens
		measureChild(menuView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		// The content always fills the holder exactly, whatever its own layout asks for.
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		menuView.layout(0, 0, menuView.getMeasuredWidth(), b - t);
		// Laid out at offset, so once open the content sits, and takes touches, to the right of
		// the menu.
		getChildAt(1).layout(offset, 0, offset + r - l, b - t);
	}

	/**
	 * While sliding, the content is drawn at the animated offset rather than where it is laid out.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == menuView) {
			return super.drawChild(canvas, child, drawingTime);
		}
		canvas.save();
		// Moves the content from its laid-out left to the current offset; once laid out at offset
		// this is zero.
		canvas.translate(offset - child.getLeft(), 0);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return more;
	}

	public void open() {
		// Only a closed menu opens; calls made while sliding or already open do nothing.
		if (mode != 0) {
			return;
		}
		mode = 1;
		menuView.setVisibility(View.VISIBLE);
		Animation animation = new SlideAnimation(this, offset, menuView.getMeasuredWidth());
		animation.setAnimationListener(new SlideInEndListener(this));
		startAnimation(animation);
	}

	public void close() {
		// Only an open menu closes; calls made while sliding or already closed do nothing.
		if (mode != 2) {
			return;
		}
		mode = 1;
		Animation animation = new SlideAnimation(this, offset, 0);
		animation.setAnimationListener(new SlideOutEndListener(this));
		startAnimation(animation);
	}

	/**
	 * Opens a closed menu and closes an open one, each once the pending layout has run.
	 */
	public void toggle() {
		// mode is read when toggle is called, not when the posted task runs.
		post(mode == 0 ? new OpenTask(this) : new CloseTask(this));
	}

	/**
	 * Toggles the menu; the title bar's menu button calls this.
	 */
	public void postToggle() {
		post(new ToggleTask(this));
	}

	// The content is laid out where the slide left it, then the menu counts as open
	void finishSlideIn() {
		// For example, a 240-pixel menu leaves the content laid out from x = 240.
		offset = menuView.getMeasuredWidth();
		requestLayout();
		post(new SlideShowTask(this));
	}

	void finishSlideOut() {
		// Back at 0, the content again covers the whole holder.
		offset = 0;
		requestLayout();
		post(new SlideHideTask(this));
	}
}
