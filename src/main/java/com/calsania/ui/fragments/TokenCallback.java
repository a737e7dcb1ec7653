/*
 * Obtains the access token and then starts the company list request. With ret "1" the msg value is
 * saved as "token" in fragment.prefs and fetchBusinessList runs. A null result or any other ret
 * shows a failure toast.
 */
package com.calsania.ui.fragments;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback extends AjaxCallback<JSONObject> {

    TokenCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    public void onTokenResult(String url, JSONObject result, AjaxStatus status) {
        super.callback(url, result, status);
        if (result == null) {
            Toast.makeText(
                    fragment.getActivity(), "获取token值失败!",
                    Toast.LENGTH_LONG
            ).show();
            return;
        }
        try {
            String ret = result.getString("ret");
            if (ret != null && ret.equals("1")) {
                String token = result.getString("msg");
                SharedPreferences.Editor editor = fragment.prefs.edit();
                editor.putString("token", token);
                // commit writes synchronously, so the token is stored before fetchBusinessList
                // starts; PayFragmentHandler later reads it from prefs for the price lookup.
                editor.commit();

                fragment.fetchBusinessList();

            } else {
                Toast.makeText(
                        fragment.getActivity(), "获取token值失败!",
                        Toast.LENGTH_LONG
                ).show();
            }

        } catch (JSONException e) {
            // A missing ret or msg key only prints the stack trace, with no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String url, JSONObject result, AjaxStatus status) {
        onTokenResult(url, result, status);
    }
}
