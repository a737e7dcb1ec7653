/*
 * Shows Trade records as list rows of four text fields: a label fixed at construction, then each
 * trade's watch number, trade date and amount. Rows alternate between a light blue and a white
 * background by position. Row views are recycled through a TradeViewHolder kept in each view's
 * tag.
 */
package com.calsania.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsania.domain.Trade;
import com.calsania.ui.activities.R;

import java.util.List;

public class TradeListAdapter extends BaseAdapter {
	private List<Trade> trades;
	private Activity activity;
	private String label;

	/**
	 * Only the array's length, 2, is read, to alternate the row background below.
	 */
	int[] rowColors = { 0x30FF0000, 0x300000FF };

	public TradeListAdapter(Activity activity, List<Trade> trades,
			String name) {
		this.activity = activity;
		this.trades = trades;
		// The same label text fills the first field of every row.
		this.label = name;
	}

	@Override
	public int getCount() {
		return trades.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its position in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.find_trade_list_item, null);
			viewHolder = new TradeViewHolder();
			viewHolder.label = (TextView) convertView.findViewById(R.id.txt1);
			viewHolder.watchNo = (TextView) convertView.findViewById(R.id.txt2);
			viewHolder.tradeDate = (TextView) convertView.findViewById(R.id.txt3);
			viewHolder.tradeAmount = (TextView) convertView.findViewById(R.id.txt4);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TradeViewHolder) convertView.getTag();
		}

		if (getCount() > 0) {
			// Even positions get white and odd positions light blue, e.g. position 3 gives 3 % 2 =
			// 1, which is light blue, and position 4 gives 0, which is white.
			int colorPos = position % rowColors.length;
			if (colorPos == 1)
				convertView.setBackgroundColor(Color
						.argb(250, 224, 243, 250));
			else
				convertView.setBackgroundColor(Color.argb(250, 255, 255, 255));

			viewHolder.label.setText(label);
			viewHolder.watchNo.setText(trades.get(position).getWatchno());
			// Keeps the first ten characters of the trade date. A date string shorter than ten
			// characters throws StringIndexOutOfBoundsException here.
			viewHolder.tradeDate.setText(trades.get(position).getTrade_date().substring(0,10));
			viewHolder.tradeAmount.setText(trades.get(position).getTrade_amount());

		}
		return convertView;
	}
}
