/*
 * Caches the text, icon and button views of a PracticeTypeAdapter row.
 */
package com.calsania.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class PracticeViewHolder {
	TextView text;
	ImageView icon;
	Button button;
}
