package com.calsania.water.cardinfo;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilters {

	/**
	 * Lets through digits and one ".", at most maxLength characters and a value of at most maxNum.
	 */
	public static class DecimalInputFilter implements InputFilter {
		private final int maxLength;
		private final int maxNum;

		public DecimalInputFilter(int maxLength, int maxNum) {
			this.maxLength = maxLength;
			this.maxNum = maxNum;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
				int dstart, int dend) {
			// The text as it would read after the edit
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length());
			// "" refuses the typed text (a deletion always passes); null keeps it
			if (result.length() > maxLength || !result.matches("\\d*\\.?\\d*")
					|| (result.matches(".*\\d.*") && Double.parseDouble(result) > maxNum)) {
				// The digit check keeps "" and "." away from parseDouble, which rejects them.
				// maxLength counts the dot, so with maxLength 4 "12.5" passes and "12.55" does
				// not.
				return "";
			}
			return null;
		}
	}
}
