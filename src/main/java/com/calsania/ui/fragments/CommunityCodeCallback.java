/*
 * Handles the request for a community verification code. Unlike the other callbacks here, success
 * is ret "0", which passes the response's msg to fragment.showNextStep. A null result or any other
 * ret shows a failure toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CommunityCodeCallback extends AjaxCallback<JSONObject> {
    CommunityCodeCallback(PhoneVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    final PhoneVerificationCodeFragment fragment;

    public void onCommunityCode(String url, JSONObject result, AjaxStatus status) {
        super.callback(url, result, status);
        if (result == null) {
            ToastUtil.showToast(fragment.getActivity(), "获取验证码失败！");
            return;
        }
        Logger.log("communityresp", result.toString(), Logger.INFO);
        try {
            if ("0".equals(result.getString("ret"))) {
                fragment.showNextStep(result.getString("msg"));
            } else {
                ToastUtil.showToast(fragment.getActivity(), "获取验证码失败！");
            }

        } catch (JSONException e) {
            // A missing ret or msg key lands here and only prints the stack trace, so the user
            // sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String url, JSONObject result, AjaxStatus status) {
        onCommunityCode(url, result, status);
    }
}
