/*
 * Receives the server's reply to a feedback submission and shows it to the user as a toast. A null
 * body shows the network-error string instead. Otherwise the reply's "msg" is shown, and a reply
 * without "msg" only prints a stack trace.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallback extends AjaxCallback<JSONObject>
{

	final FeedBackFragment fragment;


	FeedbackCallback(FeedBackFragment fragment)
	{
		this.fragment = fragment;
	}

	// invoked when the server responded
	public void onFeedbackResult(String url, JSONObject json, AjaxStatus status)
	{
		// The base class callback runs before any UI work, including on a null body.
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("feedbackresp", json.toString(), Logger.INFO);
		try
		{
			ToastUtil.showToast(fragment.getActivity(), json.getString("msg"));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status)
	{
		onFeedbackResult(url, json, status);
	}

}
