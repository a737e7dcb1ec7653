/*
 * Loads the community list and presents it in a dropdown popup. With code "1" the data is parsed
 * into fragment.communities, a popup sized to the fragment's screen is built, and
 * CommunityPickCallback is attached to receive the pick. Other codes show the server's msg, and a
 * null result shows the network error string.
 */
package com.calsania.ui.fragments;

import android.view.Gravity;
import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;
import com.calsania.parser.CommunityParser;
import com.calsania.ui.activities.CommunityMenuAdapter;
import com.calsania.ui.activities.DropdownPicker;
import com.calsania.ui.activities.R;

import org.json.JSONException;
import org.json.JSONObject;

class CommunityListCallback extends AjaxCallback<JSONObject> {
    CommunityListCallback(PhoneVerificationCodeFragment fragment, View v) {
        this.fragment = fragment;
        this.v = v;
    }

    final PhoneVerificationCodeFragment fragment;

    /**
     * The view whose window the popup is anchored to when shown.
     */
    private final View v;

    public void onCommunityList(String url, JSONObject result, AjaxStatus status) {
        super.callback(url, result, status);
        if (result == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        Logger.log("communityresp", result.toString(), Logger.INFO);
        try {
            if ("1".equals(result.getString("code"))) {
                // The JSON text is parsed again through ResponseParser into CommunityParser, whose
                // data list becomes the fragment's communities, the same list the adapter is built
                // from.
                CommunityParser parser = ResponseParser.fromJson(result.toString(), CommunityParser.class);
                fragment.communities = parser.getData();
                DropdownPicker factory =
                        new CommunityMenuAdapter(fragment.communities);
                fragment.communityPopup = factory.createPopup(
                        fragment.getActivity(),
                        "社区选择",
                        fragment.screenWidth,
                        fragment.screenHeight);
                factory.setListener(new CommunityPickCallback(this));

                // The null and isShowing checks guard the show call, and the popup appears at the
                // bottom centre, with zero offsets, of the window that holds v.
                if (fragment.communityPopup != null
                        && !fragment.communityPopup.isShowing()) {
                    fragment.communityPopup.showAtLocation(v,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            } else {
                ToastUtil.showToast(fragment.getActivity(), result.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String url, JSONObject result, AjaxStatus status) {
        onCommunityList(url, result, status);
    }
}
