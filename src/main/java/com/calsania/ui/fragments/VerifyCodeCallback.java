/*
 * Handles the reply to a request for an SMS verification code during password recovery. When "ret"
 * is "0", the fragment moves on to its reset page with the reply's "msg" and the username typed in
 * edt_username. A null reply or any other "ret" shows a failure toast instead.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback extends AjaxCallback<JSONObject>
{

	final FindPWD1Fragment fragment;

	VerifyCodeCallback(FindPWD1Fragment fragment)
	{
		this.fragment = fragment;
	}

	// invoked when the server responded
	public void onVerifyCodeResult(String url, JSONObject json, AjaxStatus status)
	{
		super.callback(url, json, status);
		if (json == null)
		{
			ToastUtil.showToast(fragment.getActivity(), "获取验证码失败！");
			return;
		}
		Logger.log("communityresp", json.toString(), Logger.INFO);
		try
		{
			// Success here is keyed on the "ret" field. The username is read from the view when
			// the reply arrives, so it is whatever the field holds at that moment.
			if ("0".equals(json.getString("ret")))
			{
				// 操作成功
				fragment.showResetPage(json.getString("msg"), fragment.query
						.id(R.id.edt_username).getText().toString());
			} else
			{
				ToastUtil.showToast(fragment.getActivity(), "获取验证码失败！");
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status)
	{
		onVerifyCodeResult(url, json, status);
	}

}
