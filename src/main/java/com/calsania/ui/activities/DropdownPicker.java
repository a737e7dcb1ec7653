/*
 * Base for list-style popup menus. A subclass supplies rows through buildData, createPopup
 * inflates a titled list bound to those rows, and a row click reaches the PickListener through
 * PopupItemClickListener. Call setListener before the popup can be clicked, because the click path
 * reads listener directly.
 */
package com.calsania.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.androidquery.AQuery;

import java.util.List;
import java.util.Map;

public abstract class DropdownPicker {

	PickListener listener = null;

	public PopupWindow createPopup(Context context, String title, int width,
			int height) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View popupView = mLayoutInflater.inflate(R.layout.activity_popwinlistview, null);
		// Only each row map's "text" value is shown, in txtv_popwinitem. buildData runs here and
		// again on every click, so its row order must not change between the two calls.
		SimpleAdapter listAdapter = new SimpleAdapter(context, buildData(),
				R.layout.activity_popwinitem, new String[] { "text" },
				new int[] { R.id.txtv_popwinitem });
		AQuery q = new AQuery(popupView);
		q.id(R.id.commont_title).text(title);
		q.id(R.id.lstv_popwin).adapter(listAdapter)
				.itemClicked(new PopupItemClickListener(this));
		PopupWindow pw = new PopupWindow(popupView, width, height);
		pw.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f8f6f6")));
		pw.setOutsideTouchable(true);
		pw.setAnimationStyle(android.R.style.Animation_Dialog);
		pw.update();
		pw.setTouchable(true);
		pw.setFocusable(true);
		return pw;
	}

	public abstract List<Map<String, String>> buildData();

	public void setListener(PickListener listener) {
		this.listener = listener;
	}
}
