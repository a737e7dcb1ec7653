package com.calsania.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encryptor {

	/**
	 * Digest of the UTF-8 text with the named algorithm (e.g. "MD5"), as lowercase hex.
	 */
	public static String encrypt(String algorithm, String text) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask maps negative bytes to 0-255, so -1 prints as "ff"; MD5's 16 bytes give
				// 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name comes out as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}
}
