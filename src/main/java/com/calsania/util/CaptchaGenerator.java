/*
 * Draws a four-digit picture captcha and keeps its answer. createImage picks four random digits,
 * draws each in a random color and optional bold or skew at a randomly advancing position, then
 * crosses the text with three random lines. getCode must be called after createImage, because code
 * is only set there. A single shared instance from getInstance means each createImage replaces the
 * previous code.
 */
package com.calsania.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {
	private static final char[] digits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9' };
	private int width = 135; // 图片的宽度
	private int height = 75; // 图片的高度

	private int stepMin = 5; // 字符间水平间距最小值
	private int stepRange = 11; // 字符间水平空间范围

	private int baseY = 35; // Y坐标值的基数
	private int yRange = 10; // Y坐标值范围

	private int codeLength = 4;// 验证码中字符的个数

	private int lineCount = 3;// 噪音线的条数
	private int fontSize = 40; // 字符的size

	private int posX;// 字符串绘制的X坐标
	private int posY;// 字符串绘制的Y坐标
	private String code;

	private Random random = new Random();

	/**
	 * Each channel is a random 0–255 value divided by rate, so a rate above 1 gives darker colors;
	 * pickColor passes 1, giving the full range.
	 */
	private int randomColor(int rate) {
		int red = random.nextInt(256) / rate;
		int green = random.nextInt(256) / rate;
		int blue = random.nextInt(256) / rate;
		return Color.rgb(red, green, blue);
	}

	private static CaptchaGenerator instance;

	public static CaptchaGenerator getInstance() {
		if (instance == null)
			instance = new CaptchaGenerator();
		return instance;
	}

	/**
	 * 画线
	 */
	private void drawNoiseLine(Canvas canvas, Paint paint) {
		int color = pickColor();
		int xs = random.nextInt(width);
		int ys = random.nextInt(height);
		int xe = random.nextInt(width);
		int ye = random.nextInt(height);
		float strokeWidth = 1;
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		canvas.drawLine(xs, ys, xe, ye, paint);
	}

	/**
	 * 字体样式设置
	 */
	private void setupPaint(Paint paint) {
		int color = pickColor();
		paint.setColor(color);
		paint.setFakeBoldText(random.nextBoolean()); // true为粗体，false为非粗体
		// Integer division gives 0 for draws 0–9 and 1 only for 10, so the skew is 0 in ten of
		// eleven cases and ±1 otherwise.
		int skewValue = random.nextInt(11) / 10;
		float skewX = (random.nextBoolean() ? skewValue : -skewValue);
		paint.setTextSkewX(skewX); // float类型参数，负数表示右斜，正数左斜
	}

	/**
	 * 生成随机数
	 */
	private String generateCode() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < codeLength; i++) {
			int position = random.nextInt(digits.length);
			// A space follows every digit, so four digits give an eight-character string such as
			// "3 7 0 5 ".
			builder.append(digits[position]).append(" ");
		}
		return builder.toString();
	}

	private int pickColor() {
		return randomColor(1);
	}

	private void advancePosition() {
		// posX accumulates. Steps are 5–15, so the last digit (the seventh of eight glyphs) starts
		// between x=35 and x=105 and ends inside the 135-wide image.
		posX += stepMin + random.nextInt(stepRange);
		posY = baseY + random.nextInt(yRange);
	}

	public Bitmap createImage() {
		posX = 0;
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		code = generateCode();
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		// All eight characters, spaces included, are drawn; a space is invisible but still
		// advances posX, widening the gap between digits.
		for (int l = 0; l < code.length(); l++) {
			setupPaint(paint);
			advancePosition();
			canvas.drawText(code.charAt(l) + "", posX, posY, paint);
		}
		for (int i = 0; i < lineCount; i++)// draw noise lines
			drawNoiseLine(canvas, paint);
		// A save followed directly by restore leaves the canvas state unchanged; the drawing is
		// already in the bitmap.
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
		return bitmap;
	}

	public String getCode() {
		// trim removes only the trailing space, so "3 7 0 5 " is returned as "3 7 0 5" with its
		// inner spaces kept.
		return code.trim();
	}
}
