/*
 * Backs a list of practice types drawn with the common_home_item layout, each row showing the
 * type's name, one shared icon and a captioned button. Pressing a row's button runs a
 * PracticeClickListener, which reads this adapter's activity, types, parentId and transaction
 * fields.
 */
package com.calsania.ui.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsania.domain.PracticeTypes;
import com.calsania.ui.activities.R;

import java.util.ArrayList;
import java.util.List;

public class PracticeTypeAdapter extends BaseAdapter {
	Activity activity;

	public PracticeTypeAdapter(Activity activity, List<PracticeTypes> types, int itemIndex, FragmentTransaction transaction,
			String parentId) {
		this.activity = activity;
		// The other fields are set only for a non-null list; a null list yields no rows, so
		// getView never reads them.
		if (types == null) {
			this.types = new ArrayList<PracticeTypes>();
		} else {
			this.types = types;
			this.iconIndex = itemIndex;
			this.transaction = transaction;
			this.parentId = parentId;
		}
	}

	/**
	 * iconIndex picks one entry of these ten for every row and must lie in 0 to 9; for example 2
	 * gives jy.
	 */
	private int[] icons = { R.drawable.communityservice, R.drawable.wy, R.drawable.jy, R.drawable.jk, R.drawable.cy,
			R.drawable.wyy, R.drawable.jr, R.drawable.cx, R.drawable.jz, R.drawable.qt, };
	private int iconIndex;
	List<PracticeTypes> types;
	FragmentTransaction transaction;
	String parentId;

	public String getNameAt(int index) {
		return types.get(index).getName();
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return getNameAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PracticeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.common_home_item, null);
			holder = new PracticeViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.home_item_tv);
			holder.icon = (ImageView) convertView.findViewById(R.id.home_item_iv);
			holder.button = (Button) convertView.findViewById(R.id.home_item_btn);
			convertView.setTag(holder);
		} else {
			holder = (PracticeViewHolder) convertView.getTag();
		}
		if (getCount() > 0) {
			holder.icon.setImageResource(icons[iconIndex]);
			holder.text.setText(getNameAt(position));
			holder.button.setText("查看");
			// A new listener per bind keeps a recycled row's button tied to its current position.
			holder.button.setOnClickListener(new PracticeClickListener(this, position));
		}
		return convertView;
	}
}
