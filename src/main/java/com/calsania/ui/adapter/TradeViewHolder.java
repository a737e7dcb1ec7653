/*
 * Holds the four text views of one trade row, so TradeListAdapter looks them up once per inflated
 * view.
 */
package com.calsania.ui.adapter;

import android.widget.TextView;

final class TradeViewHolder {
	TextView label, watchNo, tradeDate, tradeAmount;
}
