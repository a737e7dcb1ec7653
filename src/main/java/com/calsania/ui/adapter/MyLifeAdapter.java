/*
 * Backs a list of plain strings drawn with the common_home_item layout. A type fixed at
 * construction decides every row's look: type 1 hides the arrow, shows the wy icon and a captioned
 * button, while any other type shows the arrow and hides the button. getItem returns the string
 * and getItemId the position.
 */
package com.calsania.ui.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsania.ui.activities.R;

import java.util.ArrayList;
import java.util.List;

public class MyLifeAdapter extends BaseAdapter {

	public MyLifeAdapter(Activity activity, List<String> items, FragmentManager manager, String type) {
		this.activity = activity;
		// type is stored only for a non-null list; a null list yields no rows, so getView never
		// reads the unset type.
		if (items == null) {
			this.items = new ArrayList<String>();
		} else {
			this.items = items;
			this.type = type;
		}
	}

	private int selected = -1;
	private List<String> items;
	private Activity activity;
	private String type;

	public void setSelected(int index) {
		this.selected = index;
	}

	public String getItemAt(int index) {
		return items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessTypeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.common_home_item, null);
			holder = new BusinessTypeViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.home_item_tv);
			holder.icon = (ImageView) convertView.findViewById(R.id.home_item_iv);
			holder.arrow = (ImageView) convertView.findViewById(R.id.set_item_iv1);
			holder.button = (Button) convertView.findViewById(R.id.home_item_btn);
			convertView.setTag(holder);
		} else {
			holder = (BusinessTypeViewHolder) convertView.getTag();
		}
		if (getCount() > 0) {
			holder.text.setText(getItemAt(position));
			// type must be non-null here; since it is the same for all rows, recycled views never
			// need the icon reset in the other branch.
			if (type.equals("1")) {
				holder.arrow.setVisibility(View.GONE);
				holder.icon.setImageResource(R.drawable.wy);
				holder.button.setVisibility(View.VISIBLE);
				holder.button.setText("查看");
			} else {
				holder.arrow.setVisibility(View.VISIBLE);
				holder.button.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
