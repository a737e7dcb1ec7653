/*
 * Handles the server's volunteer check and records the outcome on the fragment in valid and
 * errorMsg. A null reply marks the fragment invalid with the network-error text. Otherwise the
 * reply's "msg" is shown in txt_message: code "0" marks the fragment invalid with that message,
 * and any other code marks it valid.
 */
package com.calsania.ui.fragments;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class IsVolunteerCallback extends AjaxCallback<JSONObject>
{
	final VolunteerFragments fragment;

	IsVolunteerCallback(VolunteerFragments fragment)
	{
		this.fragment = fragment;
	}

	// invoked when the server responded
	public void onVolunteerChecked(String url, JSONObject json, AjaxStatus status)
	{
		super.callback(url, json, status);
		// The progress dialog is dismissed before the null check, so it closes on failure as well.
		fragment.progressDialog.dismiss();
		if (json == null) {
			fragment.errorMsg = fragment.getString(R.string.neterror);
			fragment.valid = false;
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("wareinfo", "aaaaa" + json.toString(), Logger.INFO);
		try
		{
			fragment.aq.id(R.id.txt_message).getTextView()
					.setVisibility(View.VISIBLE);
			fragment.aq.id(R.id.txt_message).text(json.getString("msg"));
			if ("0".equals(json.getString("code")))
			{
				fragment.errorMsg = json.getString("msg");
				fragment.valid = false;
			} else
			{
				fragment.valid = true;
			}
		} catch (JSONException e)
		{
			// If "msg" or "code" is missing, valid and errorMsg keep their earlier values.
			e.printStackTrace();
		}

	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status)
	{
		onVolunteerChecked(url, json, status);
	}

}
