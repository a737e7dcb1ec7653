/*
 * Adapts SettingFragment's menuItems strings to list rows. It inflates activity_set_item and
 * reuses recycled rows through the SettingItemViewHolder tag. The list is read straight from the
 * fragment on every call, not copied.
 */
package com.calsania.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsania.ui.activities.R;

import java.util.ArrayList;

class SettingListAdapter extends BaseAdapter {
	final SettingFragment fragment;
	private int selectedIndex = -1;

	@SuppressWarnings("unchecked")
	public SettingListAdapter(SettingFragment fragment) {
		this.fragment = fragment;
		// A null menuItems is replaced with an empty list, so getCount returns 0 instead of
		// throwing.
		if (this.fragment.menuItems == null) {
			this.fragment.menuItems = new ArrayList();
		}
	}

	public String getItemText(int position) {
		return this.fragment.menuItems.get(position);
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public int getCount() {
		return this.fragment.menuItems.size();
	}

	@Override
	public Object getItem(int index) {
		return getItemText(index);
	}

	@Override
	public long getItemId(int index) {
		// The row position serves as its id.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingItemViewHolder item;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.fragment.activity)
					.inflate(R.layout.activity_set_item, null);
			item = new SettingItemViewHolder();
			item.text = (TextView) convertView.findViewById(R.id.set_item_tv);
			convertView.setTag(item);
		} else {
			// Recycled rows already carry their holder as a tag, so findViewById runs once per
			// inflated row.
			item = (SettingItemViewHolder) convertView.getTag();
		}
		if (getCount() > 0) {
			item.text.setText(getItemText(position)); // 根据动态数据生成列表
		}
		return convertView;
	}
}
