/*
 * Fills the volunteer form with the user's stored profile. On code "1" the reply is parsed into
 * UserInfo entries, and each entry writes its name, gender and birthday into edt_1, edt_2 and
 * edt_4. A field whose value is the literal string "NULL" is left as it is. When there are several
 * entries, later entries overwrite earlier ones.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.UserInfo;
import com.calsania.log.Logger;
import com.calsania.parser.UserInfoParser;
import com.calsania.ui.activities.R;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends AjaxCallback<JSONObject>
{
	final VolunteerFragments fragment;

	UserInfoCallback(VolunteerFragments fragment)
	{
		this.fragment = fragment;
	}

	// invoked when the server responded
	public void onUserInfoLoaded(String url, JSONObject json, AjaxStatus status)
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

				// After parsing, the title txt_title1 is filled from the "username" preference,
				// not from the reply; an empty string is used if none is stored.
				List<UserInfo> data = ResponseParser.fromJson(
						json.toString(), UserInfoParser.class).getData();
				//设置用户昵称
				fragment.aq
						.id(R.id.txt_title1)
						.text(fragment.prefs.getString("username", ""));
				for (UserInfo info : data)
				{
					if (!info.getMembername().equals("NULL"))
					{
						fragment.aq.id(R.id.edt_1).text(info.getMembername());
					}
					if (!info.getGender().equals("NULL"))
					{
						// Gender "1" shows the first label, and any other value that is not "NULL"
						// shows the second.
						if (info.getGender().equals("1"))
						{
							fragment.aq.id(R.id.edt_2).text("男");
						} else
						{
							fragment.aq.id(R.id.edt_2).text("女");
						}
					}
					if (!info.getBirthday().equals("NULL"))
					{
						// Only the first ten characters are shown, so "1990-05-01 00:00:00" is
						// shown as "1990-05-01".
						fragment.aq.id(R.id.edt_4).text(info.getBirthday().substring(0, 10));
					}
				}

			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status)
	{
		onUserInfoLoaded(url, json, status);
	}
}
