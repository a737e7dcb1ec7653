/*
 * Handles the reply to a recommend request on the product detail page. A null reply gives the
 * network error toast. Code "1" shows a fixed success toast, and any other code shows the server's
 * msg.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendResponseCallback extends AjaxCallback<JSONObject> {
    RecommendResponseCallback(ProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    final ProductDetailsFragment fragment;

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
        handleResponse(url, jsonObject, status);
    }
    public	void handleResponse(String url, JSONObject jsonObject,
                                AjaxStatus status) {

        if (jsonObject == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        try {
            Logger.log("resp===", jsonObject.toString(), Logger.INFO);
            boolean isSuccess = "1".equals(jsonObject.getString("code"));
            if (isSuccess) {
                // The success text is a fixed string rather than the server's msg.
                ToastUtil.showToast(fragment.getActivity(),"哇噻，很受欢迎哦！");
            }
            else
            {
                ToastUtil.showToast(fragment.getActivity(), jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            // A reply lacking code or msg is only printed, with no toast.
            e.printStackTrace();
        }

    }
}
