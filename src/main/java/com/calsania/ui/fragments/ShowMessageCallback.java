/*
 * Shows the server's reply "msg" as a long toast for a request made by the volunteer fragment. A
 * null reply shows the network-error string instead, and a reply without "msg" only prints a stack
 * trace. No fragment field is changed.
 */
package com.calsania.ui.fragments;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShowMessageCallback extends AjaxCallback<JSONObject>
{

	final VolunteerFragments fragment;

	ShowMessageCallback(VolunteerFragments fragment)
	{
		this.fragment = fragment;
	}

	// invoked when the server responded
	public void onMessageReceived(String url, JSONObject json, AjaxStatus status)
	{
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("wareinfo", "aaaaa" + json.toString(), Logger.INFO);
		try
		{
			Toast.makeText(fragment.getActivity(), json.getString("msg"),
					Toast.LENGTH_LONG).show();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status)
	{
		onMessageReceived(url, json, status);
	}

}
