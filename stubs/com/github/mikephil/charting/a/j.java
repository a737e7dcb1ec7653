// A stand-in for the outside chart library's x-label helper (obfuscated name j), written from its callers.
package com.github.mikephil.charting.a;

import java.util.ArrayList;
import java.util.List;

public class j {
	/** The x labels "from" .. "to - 1", one per x index. */
	public static List<String> a(int from, int to) {
		List<String> labels = new ArrayList<String>();
		for (int i = from; i < to; i++) {
			labels.add(String.valueOf(i));
		}
		return labels;
	}
}
