/*
 * Handles the practice types reply for PracticeTypesFragments. It passes the reply to the
 * inherited handling and closes the progress dialog. On code "1" it parses the types into
 * fragment.practiceTypes and binds a PracticeTypeAdapter to home_lv; other codes show the server's
 * msg.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.parser.PracticeTypesParser;
import com.calsania.ui.adapter.PracticeTypeAdapter;
import com.calsania.ui.activities.R;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PracticeTypesResponseCallback extends AjaxCallback<JSONObject> {
    PracticeTypesResponseCallback(PracticeTypesFragments fragment, String type) {
        this.fragment = fragment;
        // Kept only to hand to the adapter built on success.
        this.type = type;
    }

    private final String type;
    final PracticeTypesFragments fragment;

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
        handleResponse(url, jsonObject, status);
    }

    public void handleResponse(String url, JSONObject jsonObject,
                               AjaxStatus status) {
        super.callback(url, jsonObject, status);
        // Dismissed before the null check, so the dialog also closes when the request fails.
        fragment.progressDialog.dismiss();
        if (jsonObject == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        Logger.log("practicetypes", jsonObject.toString(), Logger.INFO);
        try {
            boolean isSuccess = "1".equals(jsonObject.getString("code"));
            if (isSuccess) {
                PracticeTypesParser parser = ResponseParser.fromJson(jsonObject.toString(), PracticeTypesParser.class);
                fragment.practiceTypes = parser.getData();
                fragment.fragmentManager = fragment.getActivity().getSupportFragmentManager();
                // A new transaction is begun on every success. It is handed to the adapter
                // uncommitted, together with fragment.index and type.
                fragment.fragmentTransaction = fragment.fragmentManager.beginTransaction();
                // PracticeTypeClickListener does nothing on a click, so row taps have no effect
                // through this listener.
                fragment.aq.id(R.id.home_lv).adapter(new PracticeTypeAdapter(fragment.getActivity(), fragment.practiceTypes, fragment.index, fragment.fragmentTransaction, type)).itemClicked(new PracticeTypeClickListener(PracticeTypesResponseCallback.this));

            } else {
                ToastUtil.showToast(fragment.getActivity(), jsonObject.getString("msg"));

            }
        } catch (JSONException e) {
            // A reply lacking code or msg is only printed.
            e.printStackTrace();
        }

    }
}
