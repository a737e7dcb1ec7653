/*
 * Holds a settings row's text view, cached as the row view's tag.
 */
package com.calsania.ui.fragments;

import android.widget.TextView;

final class SettingItemViewHolder {
	TextView text;
}
