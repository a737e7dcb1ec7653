/*
 * Handles the trade list response for TradeFragments. It dismisses the progress dialog, parses the
 * trades, sums their amounts into the txt5 total, and on code "1" shows the list in a
 * TradeListAdapter given the fragment's searchKey. Other codes show the msg text; a null response
 * shows the network-error toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.Trade;
import com.calsania.log.Logger;
import com.calsania.parser.TradeParser;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.TradeListAdapter;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FindTradeResponseCallback extends AjaxCallback<JSONObject> {

	final TradeFragments fragment;

	FindTradeResponseCallback(TradeFragments fragments) {
		this.fragment = fragments;
	}

	public void handleTrades(String url,
			JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		double chargeTotal = 0;
		// Dismissed before the null check, so the dialog closes on failure as well as on success.
		this.fragment.progressDialog.dismiss();
		if (json == null) {
			ToastUtil.showToastRes(this.fragment.getActivity(), R.string.neterror);
			return;
		}
		TradeParser parser = ResponseParser.fromJson(json.toString(),
				TradeParser.class);
		List<Trade> trades = parser.getData();
		Logger.log("practicetypes", json.toString(), Logger.INFO);
		for (Trade trade : trades) {
			// Amounts arrive as strings and each goes through Double.parseDouble; a non-numeric
			// amount throws NumberFormatException.
			chargeTotal += Double.parseDouble(trade.getTrade_amount());
		}

		DecimalFormat fnum = new DecimalFormat();
		// Pattern "00.00" pads to at least two integer digits and keeps two decimals, so 5.5 shows
		// as "05.50" and 123.456 as "123.46".
		fnum.applyPattern("00.00");

		// The total is written before the code check, so it shows even when the code is not "1".
		this.fragment.aq.id(R.id.txt5).getTextView().setText(fnum.format(chargeTotal));

		try {
			String recode = json.getString("code");
			if ("1".equals(recode)) {
				TradeListAdapter adapter = new TradeListAdapter(
						this.fragment.getActivity(), trades, this.fragment.searchKey);
				this.fragment.aq.id(R.id.lv).adapter(adapter);
			} else {
				// 失败提示失败原因
				ToastUtil.showToast(this.fragment.getActivity(), json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleTrades(url, json, status);
	}
}
