/*
 * Handles the reply to a collect request on the product detail page by showing a toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CollectResponseCallback extends AjaxCallback<JSONObject> {
    CollectResponseCallback(ProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    final ProductDetailsFragment fragment;

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
        handleResponse(url, jsonObject, status);
    }

    /**
     * Unlike the other callbacks here, the code field is not checked: the server's msg text is
     * shown whatever the outcome, and a null reply gives the network error toast.
     */
    public void handleResponse(String url, JSONObject jsonObject,
                               AjaxStatus status) {

        if (jsonObject == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        try {
            Logger.log("resp===", jsonObject.toString(), Logger.INFO);
            ToastUtil.showToast(fragment.getActivity(), jsonObject.getString("msg"));
        } catch (JSONException e) {
            // A reply without msg is only printed, so the user sees no toast.
            e.printStackTrace();
        }
    }
}
