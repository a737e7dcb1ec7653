/*
 * Wraps body text to the view's width, appends an indented title line, a date line and six blank
 * lines, and draws the block so it loops vertically as scrollOffset changes. Each measure pass
 * rebuilds the lines and total height, and starts scrolling only when the content is taller than
 * the view. Scrolling is driven through VerticalScrollHandler: startScroll queues a what-0
 * message, stopScroll removes it, and drags post what 1 with the pixel delta.
 */
package com.calsania.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calsania.log.Logger;

import java.util.ArrayList;

public class VerticalScrollTextView extends TextView {
	String scrollText = "";
	String titleText = "";
	String dateText = "";

	/**
	 * Both sizes hold the spec size after an EXACTLY measure and -1 after AT_MOST; onDraw reads
	 * measuredHeight to place the wrap point.
	 */
	private int measuredWidth = -1;
	private int measuredHeight = -1;
	boolean running = false;
	boolean paused;
	float scrollOffset;
	/**
	 * Height of all wrapped lines plus vertical padding, set in measureHeight; onDraw shifts lines
	 * by this amount to loop them.
	 */
	float textHeight = 0;
	int stepDelay = 10;
	float speedFactor = 0.5f;
	ArrayList<String> lines;
	Handler scrollHandler;
	float lastY = 0;

	public float downY = 0;
	public float downX = 0;

	void initHandler() {
		scrollHandler = new VerticalScrollHandler(this);
	}

	public VerticalScrollTextView(Context context) {
		super(context);
		initHandler();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandler();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initHandler();
	}

	public void buildLines(int width) {
		lines = new ArrayList<String>();

		String line = "";

		String text = scrollText;

		// wrapLine returns a non-empty prefix of any non-empty text, so each pass shortens text
		// and the loop ends.
		while (!text.equals("")) {
			line = wrapLine(width, text);
			lines.add(line);
			text = text.substring(line.length(), text.length());
		}

		// The guard also keeps indentFor from reading lines.get(0) on an empty list; the blank
		// lines leave a gap before the block repeats.
		if (!TextUtils.isEmpty(scrollText)) {
			line = wrapLine(width, titleText);
			lines.add(indentFor(line) + line);

			lines.add(indentFor(dateText) + dateText);
			lines.add("");
			lines.add("");
			lines.add("");
			lines.add("");
			lines.add("");
			lines.add("");
		}

	}

	/**
	 * One ideographic space per character by which the first line is longer than text, minus two;
	 * a 20-character first line and 6-character date give 12, a negative count gives none.
	 */
	private String indentFor(String text) {
		StringBuilder indentTxt = new StringBuilder();
		indentTxt.setLength(0);
		for (int i = 0; i < (lines.get(0).length() - text.length() - 2); i++) {
			indentTxt.append("　");
		}
		Logger.log("space", indentTxt.toString(), Logger.INFO);
		return indentTxt.toString();
	}

	public void setText(String scrollText, String titleText, String dateText) {

		this.scrollText = "";
		this.titleText = titleText;
		this.dateText = dateText;
		this.scrollText = scrollText;
		resetScroll();
	}

	/**
	 * requestLayout makes onMeasure rewrap the new text.
	 */
	private void resetScroll() {
		requestLayout();
		invalidate();
		scrollOffset = 0;
	}

	/**
	 * paused marks that this call stopped a running scroll, so resumeScroll restarts only scrolls
	 * it interrupted.
	 */
	public void pauseScroll() {
		if (running) {
			stopScroll();
			paused = true;
		}
	}

	public void resumeScroll() {
		if (paused) {
			startScroll();
			paused = false;
		}
	}

	public void toggleScroll() {
		if (running) {
			stopScroll();
		} else {
			startScroll();
		}
	}

	public void startScroll() {
		if (!running) {
			scrollHandler.sendEmptyMessage(0);
			running = true;
		}
	}

	public void stopScroll() {
		if (running) {
			scrollHandler.removeMessages(0);
			running = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopScroll();
	}

	/**
	 * Under AT_MOST the width is the body's single-line width capped by the spec; otherwise the
	 * spec size is used.
	 */
	private int measureWidth(int widthMeasureSpec) {

		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);

		int result = specWidth;

		if (specMode == MeasureSpec.AT_MOST) {
			/*
			 * Respect AT_MOST value if that was what is called for by
			 * measureSpec
			 */
			int desiredWidth = (int) Math
					.rint(getPaint().measureText(scrollText));
			result = Math.min(desiredWidth, specWidth);
			measuredWidth = -1;
		}

		if (specMode == MeasureSpec.EXACTLY) {
			/*
			 * We were told how big to be
			 */
			measuredWidth = result;
		}

		return result;
	}

	/**
	 * With 30 lines at 20 px and 8 px padding top and bottom, textHeight is 616.
	 */
	private int measureHeight(int desiredWidth, int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result = specSize;

		buildLines(desiredWidth);
		textHeight = (lines.size() * getLineHeight() + getPaddingBottom() + getPaddingTop());

		if (specMode == MeasureSpec.AT_MOST) {
			/*
			 * Respect AT_MOST value if that was what is called for by
			 * measureSpec
			 */
			result = (int) Math.min(textHeight, specSize);
			measuredHeight = -1;
		} else if (specMode == MeasureSpec.EXACTLY) {
			/*
			 * We were told how big to be
			 */
			measuredHeight = result;
		}

		return result;
	}

	boolean isLineStart(String text, int pos) {
		return pos == 0 || text.charAt(pos - 1) == ' ';
	}

	int findSpaceIndex(int start, String text) {
		for (int i = start; i < text.length(); i++) {
			if (text.charAt(i) == ' ')
				return i;
		}
		return -1;
	}

	/**
	 * Returns the longest prefix of text that fits width, adding CJK-block and mid-word characters
	 * singly and a whole word with its trailing space when it fits alone; a longer word is broken.
	 * In "hello world", "hello " goes in one step, but "world" has no following space, so its
	 * letters go singly.
	 */
	private String wrapLine(int widthMeasureSpec, String text) {

		StringBuffer result = new StringBuffer();
		StringBuffer s = new StringBuffer();

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String w;

			if (isChineseChar(c) || !isLineStart(text, i)) {
				w = "" + c;
			} else {
				int space = findSpaceIndex(i, text);
				if (space > -1) {
					w = text.substring(i, space) + " ";
					if (getPaint().measureText(w) > widthMeasureSpec) {
						w = "" + c;
					} else {
						// The loop's i++ then skips the space already included in w.
						i = space;
					}
				} else {
					w = "" + c;
				}
			}

			s.append(w);

			// Admitting the first piece even when too wide makes every call consume at least one
			// character.
			if (getPaint().measureText(s.toString()) <= widthMeasureSpec || result.length() == 0) {
				result.append(w);
			} else {
				break;
			}
		}

		return result.toString();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = measureWidth(widthMeasureSpec);
		int desiredHeight = measureHeight(desiredWidth, heightMeasureSpec);

		setMeasuredDimension(desiredWidth, desiredHeight);
		scrollOffset = 0;

		if (desiredHeight < textHeight) {
			startScroll();
		} else {
			stopScroll();
		}
	}

	public String getScrollText() {
		return scrollText;
	}

	private static final boolean isChineseChar(char c) {
		final Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Draw text
		float left = getPaddingLeft();

		float lineHeight = getLineHeight();
		float textSize = getPaint().getTextSize();

		for (int i = 0; i < lines.size(); i++) {
			float scrollY = scrollOffset + (i * lineHeight + textSize);
			float scrollTop = 0;

			if (measuredHeight > -1) {
				scrollTop = Math.min(0, measuredHeight - textHeight);
			}

			if (scrollY < scrollTop) {
				scrollY = (scrollY + textHeight);
			} else if (scrollY >= scrollTop && scrollY < (scrollTop + textSize)) {
				canvas.drawText(lines.get(i), left, scrollY + textHeight,
						getPaint());
			}

			if (scrollY >= textHeight) {
				canvas.drawText(lines.get(i), left, scrollY, getPaint());
				scrollY = scrollY - textHeight;
			}
			canvas.drawText(lines.get(i), left, scrollY, getPaint());
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A tap flips scrolling: if running, DOWN pauses, UP resumes and toggleScroll stops it; if
		// stopped, only toggleScroll acts.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			downX = event.getX();
			pauseScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			resumeScroll();

			float dy = event.getY() - downY;
			float dx = event.getX() - downX;
			double pr = Math.sqrt(dy * dy + dx * dx);
			if (pr < 5) {
				toggleScroll();
			}
			break;
		case MotionEvent.ACTION_MOVE:

			// Delta is from the previous event; the int cast drops the fraction, so 2.7 becomes 2.
			float yDiff = event.getY() - lastY;
			lastY = event.getY();

			Message msg = Message.obtain();
			msg.what = 1;
			msg.arg1 = (int) yDiff;
			scrollHandler.sendMessage(msg);
			break;

		default:
			return super.onTouchEvent(event);
		}

		return true;
	}

}
