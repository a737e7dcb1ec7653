/*
 * Fills the shop screen's user details from a user-info response. With code "1" the title shows
 * the stored username, or "" if none is stored, and edt_6 shows the member name. Other codes
 * change nothing, and a null result shows the network error string.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.domain.UserInfo;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;
import com.calsania.parser.UserInfoParser;
import com.calsania.ui.activities.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ShopInfoCallback extends AjaxCallback<JSONObject> {
    ShopInfoCallback(NewShopFragments fragments) {
        this.fragment = fragments;
    }

    final NewShopFragments fragment;

    public void onShopInfo(String url, JSONObject result, AjaxStatus status) {
        super.callback(url, result, status);
        if (result == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        Logger.log("wareinfo", "aaaaa" + result.toString(), Logger.INFO);
        try {
            if ("1".equals(result.getString("code"))) {
                UserInfoParser parser = ResponseParser.fromJson(result.toString(), UserInfoParser.class);
                List<UserInfo> infos = parser.getData();
                fragment.query.id(R.id.txt_title1).text(
                        fragment.preferences.getString("username", ""));
                // Every entry is visited, so with several entries the last one whose membername is
                // not the literal text "NULL" wins. If all of them are "NULL", edt_6 keeps its
                // previous text.
                for (UserInfo userinfo : infos) {// 遍历获取解析的值
                    if (!userinfo.getMembername().equals("NULL")) {
                        fragment.query.id(R.id.edt_6).text(
                                userinfo.getMembername());
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String url, JSONObject result, AjaxStatus status) {
        onShopInfo(url, result, status);
    }
}
