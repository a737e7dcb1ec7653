/*
 * Handles the first step of password recovery: the server's answer on whether the account exists,
 * and whether an SMS code may be sent. Code "1" means no such account and ends with a message. Any
 * other code reads the last send time from the fragment's preferences, and a code is sent only if
 * none is stored or more than three hours have passed.
 */
package com.calsania.ui.fragments;

import android.text.TextUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.util.ToastUtil;
import com.calsania.ui.activities.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class FindPwdCheckUserCallback extends AjaxCallback<JSONObject>
{

	final FindPWD1Fragment fragment;

	FindPwdCheckUserCallback(FindPWD1Fragment fragment)
	{
		this.fragment = fragment;
	}

	// invoked when the server responded
	public void onCheckUserResult(String url, JSONObject json, AjaxStatus status)
	{
		super.callback(url, json, status);
		if (json == null)
		{
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("checkuserinfo", json.toString(), Logger.INFO);
		try
		{
			// getString throws JSONException when "code" is absent, and that skips both branches.
			if ("1".equals(json.getString("code")))
			{
				ToastUtil.showToast(fragment.getActivity(), "系统中不存在此账户，无法进行找回密码功能！");
			} else
			{
				// 获取验证码
				String oldTime = fragment.preferences.getString("sendsmstime", "");
				// An empty stored value, the default, means no earlier send is on record.
				if(!TextUtils.isEmpty(oldTime)){
					try
					{
						Logger.log("sendsmstime", oldTime, Logger.INFO);
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date date = new Date();
						String newTime = format.format(date);

						// The current time is formatted as "yyyy-MM-dd HH:mm:ss" and compared with
						// the stored string. If hoursBetween cannot parse a value, the
						// ParseException below ends the step with no code sent.
						double h  = fragment.hoursBetween(oldTime, newTime);

						// The test is strictly greater, so exactly 3.0 hours still counts as too
						// soon. For example, a code stored at 10:00 and a check at 12:30 gives
						// 2.5, and the wait message is shown.
						if (h > 3)
						{
							// 发送短信
							fragment.sendSmsCode();

						} else
						{
							ToastUtil
									.showToast(fragment.getActivity(), "您操作过于频繁，请三小时后再试，谢谢！");
						}

					} catch (ParseException e)
					{
						e.printStackTrace();
					}
				}else{
					// With no stored time, the code is sent at once.
					fragment.sendSmsCode();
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
		onCheckUserResult(url, json, status);
	}

}
