/*
 * Handles the registration reply for PhoneVerificationCodeFragmentNext. A null reply shows the
 * network error toast. Code "1" moves the fragment on to its finish page, and any other code shows
 * the server's msg as a toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.util.ToastUtil;
import com.calsania.ui.activities.R;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseCallback extends AjaxCallback<JSONObject> {
    RegisterResponseCallback(PhoneVerificationCodeFragmentNext next) {
        this.fragment = next;
    }

    final PhoneVerificationCodeFragmentNext fragment;

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
        handleResponse(url, jsonObject, status);
    }

    public void handleResponse(String url, JSONObject jsonObject,
                               AjaxStatus status) {

        if (jsonObject == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        try {
            Logger.log("resp===", jsonObject.toString(), Logger.INFO);
            // Only the exact code "1" counts as success.
            boolean isSuccess = "1".equals(jsonObject.getString("code"));
            if (isSuccess) {
                fragment.showFinishPage();
            } else {
                ToastUtil.showToast(fragment.getActivity(), jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            // A missing code or msg throws here and is only printed, so no toast or page change
            // follows.
            e.printStackTrace();
        }

    }
}
