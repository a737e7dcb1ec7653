/*
 * Handles the password request started by ChargeConfirmListener. A non-empty msg with ret "1" is
 * passed to fragment.validateAndCharge, and the progress dialog stays shown. Every other outcome,
 * including a null result and a missing ret or msg key, dismisses the dialog.
 */
package com.calsania.ui.fragments;

import android.text.TextUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordCallback extends AjaxCallback<JSONObject> {

    PasswordCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    public void onPasswordResult(String url, JSONObject result, AjaxStatus status) {
        super.callback(url, result, status);
        // A null result means no JSON came back, so the dialog is closed and the network error
        // string is shown.
        if (result == null) {
            fragment.progressDialog.dismiss();
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        try {
            String ret = result.getString("ret");
            String msg = result.getString("msg");
            // An empty msg ends the flow and dismisses the dialog. A non-empty msg with ret other
            // than "1" dismisses it and shows msg.
            if (TextUtils.isEmpty(msg)) {
                fragment.progressDialog.dismiss();
                return;
            } else {
                if (ret.equals("1")) {
                    fragment.validateAndCharge(msg);
                } else {
                    fragment.progressDialog.dismiss();
                    ToastUtil.showToast(fragment.getActivity(), msg);
                }
            }
        } catch (JSONException e) {
            // Missing keys end the flow here without a toast.
            fragment.progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String url, JSONObject result, AjaxStatus status) {
        onPasswordResult(url, result, status);
    }
}
