// A stand-in for the outside chart library's line chart view, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.a.l;
import com.github.mikephil.charting.a.m;
import com.github.mikephil.charting.a.n;

/**
 * Keeps the line data it is given and draws each data set as a polyline, with the lowest and highest
 * y values at the left and the x labels below; without entries it shows the no-data text.
 */
public class LineChart extends View {
	private m data;
	private String noDataText = "";
	private String description = "";
	private float descriptionTextSize = 12;
	private float valueTextSize = 12;
	private boolean drawXLabels = true;
	private boolean drawYValues = true;
	private boolean startAtZero = true;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		this(context, null);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(m data) {
		this.data = data;
		invalidate();
	}

	/** Animates over the given milliseconds; this stand-in just redraws. */
	public void a(int millis) {
		invalidate();
	}

	/** Clears the data. */
	public void y() {
		data = null;
		invalidate();
	}

	public void setNoDataText(String text) {
		noDataText = text;
	}

	public void setDescription(String text) {
		description = text;
	}

	public void setDescriptionTextSize(float size) {
		descriptionTextSize = size;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public void setDrawXLabels(boolean draw) {
		drawXLabels = draw;
	}

	/** Whether each point's value is written next to it. */
	public void setDrawYValues(boolean draw) {
		drawYValues = draw;
	}

	/** Whether the y range always includes 0. */
	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	// This stand-in draws no highlight, border, grid or legend, so these settings have no effect.
	public void setHighlightIndicatorEnabled(boolean enabled) {
	}

	public void setDrawBorder(boolean draw) {
	}

	public void setDrawGridBackground(boolean draw) {
	}

	public void setDrawVerticalGrid(boolean draw) {
	}

	public void setDrawLegend(boolean draw) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(valueTextSize);
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		if (data != null) {
			for (n set : data.dataSets) {
				for (l e : set.entries) {
					min = Math.min(min, e.value);
					max = Math.max(max, e.value);
				}
			}
		}
		if (min > max) {
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		if (startAtZero) {
			min = Math.min(min, 0);
			max = Math.max(max, 0);
		}
		if (max == min) {
			max = min + 1;
		}
		float pad = valueTextSize * 3;
		float h = getHeight() - 2 * pad;
		float dx = (getWidth() - 2 * pad) / Math.max(1, data.xLabels.size() - 1);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(String.valueOf(max), pad - 4, pad, paint);
		canvas.drawText(String.valueOf(min), pad - 4, pad + h, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		if (drawXLabels) {
			for (int i = 0; i < data.xLabels.size(); i++) {
				canvas.drawText(data.xLabels.get(i), pad + i * dx, getHeight() - pad / 3, paint);
			}
		}
		for (n set : data.dataSets) {
			Path path = new Path();
			boolean first = true;
			for (l e : set.entries) {
				float x = pad + e.xIndex * dx;
				float y = pad + h * (max - e.value) / (max - min);
				if (first) {
					path.moveTo(x, y);
					first = false;
				} else {
					path.lineTo(x, y);
				}
				canvas.drawCircle(x, y, set.pointRadius, paint);
				if (drawYValues) {
					canvas.drawText(String.valueOf(e.value), x, y - set.pointRadius - 4, paint);
				}
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(set.lineWidth);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		paint.setTextSize(descriptionTextSize);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(description, getWidth() - 4, getHeight() - 4, paint);
	}
}
