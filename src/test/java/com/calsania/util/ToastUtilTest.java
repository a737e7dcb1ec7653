/*
 * Checks ToastUtil.isValidPhone: eleven digits starting with 1 pass, while another first digit,
 * ten or twelve digits, and the empty string fail.
 */
package com.calsania.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToastUtilTest {

	@Test
	public void elevenDigitsStartingWithOneAreAPhone() {
		assertTrue(ToastUtil.isValidPhone("13800000000"));
	}

	@Test
	public void otherNumbersAreNot() {
		assertFalse(ToastUtil.isValidPhone("23800000000"));
		assertFalse(ToastUtil.isValidPhone("1380000000"));
		assertFalse(ToastUtil.isValidPhone("138000000000"));
		assertFalse(ToastUtil.isValidPhone(""));
	}
}
