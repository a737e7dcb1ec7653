// A stand-in for the outside wheel picker's number adapter, written from its callers.
package com.custom.datetime.wheelview;

/** The numbers min..max (both included); item 0 is min. */
public class NumericWheelAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	int getItemsCount() {
		return max - min + 1;
	}

	String getItem(int index) {
		return String.valueOf(min + index);
	}
}
