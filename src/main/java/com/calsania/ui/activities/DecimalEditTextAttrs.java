/*
 * Holds the attribute id array for the DecimalEditText styleable; each index constant gives the
 * position of one attribute in that array, so index 2 reads max_num.
 */
package com.calsania.ui.activities;

/**
 * Wrapper for the R.styleable values for the {@code DecimalEditText}
 * styleable.
 */
public final class DecimalEditTextAttrs {
    public static final int[] DecimalEditText = {
        0x0101014f, 0x01010160, 0x7f010000,
        0x7f010001, 0x7f010002
    };
    public static final int DecimalEditText_android_text = 0;
    public static final int DecimalEditText_android_maxLength = 1;
    public static final int DecimalEditText_max_num = 2;
    public static final int DecimalEditText_min_num = 3;
    public static final int DecimalEditText_can_empty = 4;
}
