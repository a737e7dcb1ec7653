/*
 * Handles the ware list reply for the product detail page. On code "1" it parses the entries into
 * fragment.wareDetailInfos and binds a new WareDetailAdapter to the fragment's list view. It then
 * scrolls the page back to the top and attaches WareDetailClickListener. A null reply or any other
 * code shows a toast.
 */
package com.calsania.ui.fragments;

import android.widget.ScrollView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.parser.WareDetailInfoParser;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.WareDetailAdapter;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WareImagesResponseCallback extends AjaxCallback<JSONObject> {
    WareImagesResponseCallback(ProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    final ProductDetailsFragment fragment;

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
            boolean isSuccess = "1".equals(jsonObject.getString("code"));
            if (isSuccess) {
                WareDetailInfoParser parser = ResponseParser
                        .fromJson(jsonObject.toString(), WareDetailInfoParser.class);
                // Stored on the fragment because WareDetailClickListener looks up tapped rows by
                // position in this list.
                fragment.wareDetailInfos = parser.getData();

                fragment.adapter = new WareDetailAdapter(fragment.getActivity(), fragment.wareDetailInfos);
                fragment.listView.setAdapter(fragment.adapter);
                // Scrolls the enclosing ScrollView to its top after the list content is replaced.
                fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
                // The listener reaches the fragment through this callback's fragment field.
                fragment.listView.setOnItemClickListener(new WareDetailClickListener(WareImagesResponseCallback.this));

            } else {
                ToastUtil.showToast(fragment.getActivity(),
                        jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            // A reply without code or msg is only printed.
            e.printStackTrace();
        }

    }
}
