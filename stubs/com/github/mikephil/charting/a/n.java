// A stand-in for the outside chart library's line data set (obfuscated name n), written from its callers.
package com.github.mikephil.charting.a;

import java.util.List;

/** A labelled list of entries with two sizes (line width and point radius here). */
public class n {
	/** Read by the stand-in LineChart. */
	public final List<l> entries;
	public final String label;
	public float lineWidth = 1f;
	public float pointRadius = 2f;

	public n(List<l> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	/** Sets the line width. */
	public void b(float size) {
		lineWidth = size;
	}

	/** Sets the point radius. */
	public void a(float size) {
		pointRadius = size;
	}

	/** Number of entries. */
	public int g() {
		return entries.size();
	}
}
