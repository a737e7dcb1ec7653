/*
 * Feeds single characters to DecimalInputFilter(6, 1000) as if typed at the end of a field, then
 * checks the result: null keeps the input and "" refuses it.
 */
package com.calsania.water.cardinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;

public class DecimalInputFilterTest {

	private final InputFilters.DecimalInputFilter filter = new InputFilters.DecimalInputFilter(6, 1000);

	// Types text at the end of the field holding current; null keeps the text, "" refuses it
	private CharSequence type(String current, String text) {
		return filter.filter(text, 0, text.length(), new SpannedString(current), current.length(),
				current.length());
	}

	@Test
	public void validValuePasses() {
		assertNull(type("99.", "5"));
	}

	@Test
	public void lengthIsCapped() {
		// 1.2345 plus 6 would be seven characters, one over the cap of 6.
		assertEquals("", type("1.2345", "6"));
	}

	@Test
	public void secondPointIsRefused() {
		assertEquals("", type("1.5", "."));
	}

	@Test
	public void letterIsRefused() {
		assertEquals("", type("12", "a"));
	}

	@Test
	public void valueAboveMaxIsRefused() {
		// 100 followed by 1 would be 1001, which is above 1000.
		assertEquals("", type("100", "1"));
	}

	@Test
	public void maxItselfPasses() {
		// 100 followed by 0 gives 1000, equal to the maximum, which is allowed.
		assertNull(type("100", "0"));
	}
}
