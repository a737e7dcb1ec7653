/*
 * Handles the community message list reply for SalesPromotionFragment. It closes the progress
 * dialog first. On code "1" it parses the body into CommunityMsg items and binds a new
 * MessageAdapter to lstv_public1; any other code shows the server's msg.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.CommunityMsg;
import com.calsania.log.Logger;
import com.calsania.parser.CommunityMsgParser;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.MessageAdapter;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CommunityMessageResponseCallback extends AjaxCallback<JSONObject> {
    CommunityMessageResponseCallback(SalesPromotionFragment fragment) {
        this.fragment = fragment;
    }

    final SalesPromotionFragment fragment;

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
        handleResponse(url, jsonObject, status);
    }

    public void handleResponse(String url, JSONObject jsonObject,
                        AjaxStatus status) {
        // The reply is passed to the inherited AjaxCallback handling before anything else.
        super.callback(url, jsonObject, status);

        // Dismissed before the null check, so the dialog also closes on network failure.
        fragment.progressDialog.dismiss();
        if (jsonObject == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        Logger.log("communitymsg", jsonObject.toString(), Logger.INFO);

        try {
            boolean isSuccess = "1".equals(jsonObject.getString("code"));
            if (isSuccess) {
                // The whole reply is turned back into text and parsed again into
                // CommunityMsgParser.
                CommunityMsgParser parser = ResponseParser.fromJson(jsonObject.toString(), CommunityMsgParser.class);
                List<CommunityMsg> momentInfos = parser.getData();
                // The fragment manager is fetched again from the activity on each success and
                // given to the adapter together with the activity.
                fragment.fragmentManager = fragment.getActivity().getSupportFragmentManager();
                MessageAdapter adapter = new MessageAdapter(fragment.getActivity(), momentInfos, fragment.fragmentManager, fragment.getActivity());

                fragment.aq.id(R.id.lstv_public1).adapter(adapter);

            } else {
                ToastUtil.showToast(fragment.getActivity(), jsonObject.getString("msg"));

            }
        } catch (JSONException e) {
            // A missing code or msg field is only printed, and the list is left unchanged.
            e.printStackTrace();
        }

    }
}
