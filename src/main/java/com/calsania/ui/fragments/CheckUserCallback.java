/*
 * Handles the check of whether a phone number belongs to a user. With code "1" it sends a
 * verification code only when fragment.verifyCode is "2". Any other code shows the server's msg,
 * and two seconds later LoginRedirectRunnable starts LoginActivity.
 */
package com.calsania.ui.fragments;

import android.os.Handler;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.util.ToastUtil;
import com.calsania.ui.activities.R;

import org.json.JSONException;
import org.json.JSONObject;

class CheckUserCallback extends AjaxCallback<JSONObject> {
    CheckUserCallback(PhoneVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    final PhoneVerificationCodeFragment fragment;

    public void onCheckUser(String url, JSONObject result, AjaxStatus status) {
        super.callback(url, result, status);
        if (result == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        Logger.log("checkuserinfo", result.toString(), Logger.INFO);
        try {
            if ("1".equals(result.getString("code"))) {
                // PhoneFocusListener sets verifyCode to "1" before starting this check, so a check
                // started from there ends here with no further action.
                if (fragment.verifyCode.equals("2")) {

                    fragment.sendVerificationCode();

                }
            } else {
                ToastUtil.showToast(fragment.getActivity(), result.getString("msg"));
                new Handler().postDelayed(
                        new LoginRedirectRunnable(this), 2000);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String url, JSONObject result, AjaxStatus status) {
        onCheckUser(url, result, status);
    }
}
