/*
 * Loads the list of service items from the server and turns it into a picker popup on the
 * fragment. On code "1" the reply is parsed into VolunteServers entries, and a ServiceMenuAdapter
 * builds the popup at the fragment's screen size. A ServicePickListener is then attached to write
 * the choice back. A null reply shows the network-error toast, and other codes leave projectPopup
 * unchanged.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.VolunteServers;
import com.calsania.log.Logger;
import com.calsania.parser.VolunteServersParser;
import com.calsania.ui.activities.DropdownPicker;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.ServiceMenuAdapter;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceListCallback extends AjaxCallback<JSONObject>
{
	final VolunteerFragments fragment;

	ServiceListCallback(VolunteerFragments fragment)
	{
		this.fragment = fragment;
	}

	// invoked when the server responded
	public void onServiceListLoaded(String url, JSONObject json, AjaxStatus status)
	{
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("wareinfo", "aaaaa" + json.toString(), Logger.INFO);
		try
		{
			if ("1".equals(json.getString("code")))
			{

				// The whole reply is turned back into a string and handed to the parser class;
				// getData yields the entries.
				List<VolunteServers> data = ResponseParser.fromJson(
						json.toString(), VolunteServersParser.class).getData();

				DropdownPicker dialog = new ServiceMenuAdapter(data);
				fragment.projectPopup = dialog.createPopup(fragment.getActivity(),
						"服务项目", fragment.screenWidth, fragment.screenHeight);
				// The listener gets this callback and the same list, so a picked position maps
				// back to the matching entry's sid and name.
				dialog.setListener(new ServicePickListener(this, data));
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status)
	{
		onServiceListLoaded(url, json, status);
	}
}
