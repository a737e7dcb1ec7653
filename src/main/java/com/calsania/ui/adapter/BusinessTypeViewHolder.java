/*
 * Caches the four child views of a common_home_item row so MyLifeAdapter can reuse them.
 */
package com.calsania.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class BusinessTypeViewHolder {
	TextView text;
	ImageView icon;
	ImageView arrow;
	Button button;
}
