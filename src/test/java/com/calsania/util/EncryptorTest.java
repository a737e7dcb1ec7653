/*
 * Pins the output of Encryptor.encrypt for MD5: lowercase hex, leading zero bytes kept as "00"
 * pairs, and non-ASCII text digested as UTF-8.
 */
package com.calsania.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncryptorTest {

	@Test
	public void md5IsLowercaseHex() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Encryptor.encrypt("MD5", "123456"));
	}

	@Test
	public void leadingZeroBytesAreKept() {
		assertEquals("0000000018e6137ac2caab16074784a6", Encryptor.encrypt("MD5", "jk8ssl"));
	}

	@Test
	public void textIsDigestedAsUtf8() {
		assertEquals("a8105204604a0b11e916f3879aae3b0b", Encryptor.encrypt("MD5", "密码"));
	}
}
