// A stand-in for the outside chart library's entry class (obfuscated name l), written from its callers.
package com.github.mikephil.charting.a;

/** One point: a value at an x index. */
public class l {
	/** Read by the stand-in LineChart. */
	public final float value;
	public final int xIndex;

	public l(float value, int xIndex) {
		this.value = value;
		this.xIndex = xIndex;
	}
}
