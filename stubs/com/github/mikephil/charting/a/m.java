// A stand-in for the outside chart library's line data (obfuscated name m), written from its callers.
package com.github.mikephil.charting.a;

import java.util.List;

/** The x labels and the data sets that a LineChart draws. */
public class m {
	/** Read by the stand-in LineChart. */
	public final List<String> xLabels;
	public final List<n> dataSets;

	public m(List<String> xLabels, List<n> dataSets) {
		this.xLabels = xLabels;
		this.dataSets = dataSets;
	}
}
