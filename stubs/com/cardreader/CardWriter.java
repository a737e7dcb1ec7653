// A stand-in for the outside IC card reader device, written from its callers.
package com.cardreader;

import android.content.Context;

/**
 * Holds the one card on the reader in memory: its record bytes, index 0 first, as PayFragment
 * numbers them. Tests place a card by setting {@link #card} (and {@link #password}, if the
 * recharge should check it).
 */
public class CardWriter {
	/** The card's record bytes; null when no card is on the reader. */
	public static byte[] card;
	/** The card's password; null accepts any record. */
	public static String password;

	// Set by the callers before readCard and write; this stand-in keeps them only.
	public int offset;
	public int base;
	public int baseOffset;
	/** After readCard: the card bytes as two-digit hex, comma-separated. */
	public String readResult;
	/** For write: the new card bytes as two-digit hex, one after another. */
	public String data;
	/** For recharge: the card password. */
	public String record;
	public boolean writeMode;
	public String errorMessage;
	private String pending;

	public CardWriter(Context context) {
	}

	public boolean calibrate() {
		return true;
	}

	public boolean readCard() {
		if (card == null) {
			errorMessage = "no card";
			return false;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : card) {
			sb.append(sb.length() == 0 ? "" : ",").append(String.format("%02x", b & 0xff));
		}
		readResult = sb.toString();
		return true;
	}

	/** Takes data for the next recharge, in write mode. */
	public void write() {
		pending = writeMode ? data : null;
	}

	/** Stores the written data on the card; fails without a card, data of the card's length, or the password. */
	public boolean recharge() {
		if (card == null || pending == null || pending.length() != card.length * 2) {
			errorMessage = "no card or bad data";
			return false;
		}
		if (password != null && !password.equals(record)) {
			errorMessage = "wrong card password";
			return false;
		}
		for (int i = 0; i < card.length; i++) {
			card[i] = (byte) Integer.parseInt(pending.substring(i * 2, i * 2 + 2), 16);
		}
		pending = null;
		return true;
	}
}
