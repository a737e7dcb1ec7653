/*
 * Backs a list of community announcements: each row shows a message's title and record time, and
 * one chosen row is drawn in red while the rest use black1. setSelected stores the chosen position
 * and asks the list to redraw, and getView reuses recycled rows through an AnnouncementViewHolder
 * kept in the row's tag.
 */
package com.calsania.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsania.domain.CommunityMsg;
import com.calsania.ui.activities.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityMsgAdapter extends BaseAdapter {
	public CommunityMsgAdapter(Context context, List<CommunityMsg> messages) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (messages == null) {
			this.messages = new ArrayList<CommunityMsg>();
		} else {
			this.messages = messages;
		}
	}

	/**
	 * -1 matches no position, so no row is highlighted until setSelected is called.
	 */
	private int selected = -1;
	private Context context;

	public void setSelected(int index) {
		this.selected = index;
		super.notifyDataSetChanged();
	}

	private List<CommunityMsg> messages;

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AnnouncementViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_community_announcement_item, null);
			holder = new AnnouncementViewHolder(this);
			convertView.setTag(holder);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title1);
			holder.timeView = (TextView) convertView.findViewById(R.id.txt_title2);
			holder.extraView = (TextView) convertView.findViewById(R.id.txt_title3);
		} else {
			holder = (AnnouncementViewHolder) convertView.getTag();
		}
		if (messages.size() > 0) {
			holder.titleView.setText(messages.get(position).getTitle());
			// Slashes in the record time become dashes, so a/b/c is shown as a-b-c.
			holder.timeView.setText(messages.get(position).getRecordtim().replace("/", "-"));
			if (position == selected) {
				holder.titleView.setTextColor(this.context.getResources().getColor(R.color.red));
				holder.timeView.setTextColor(this.context.getResources().getColor(R.color.red));
				holder.extraView.setTextColor(this.context.getResources().getColor(R.color.red));
			} else {
				holder.titleView.setTextColor(this.context.getResources().getColor(R.color.black1));
				holder.timeView.setTextColor(this.context.getResources().getColor(R.color.black1));
				holder.extraView.setTextColor(this.context.getResources().getColor(R.color.black1));
			}
		}
		return convertView;
	}
}
