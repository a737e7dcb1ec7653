/*
 * Handles a keyword search reply for SeachFragment. On code "1" it parses the wares into
 * fragment.wareList, builds a SearchAdapter and binds it to the view list with
 * SearchResultAltClickListener. Any other code empties the old results and shows the server's msg.
 * SearchResultCallback follows the same path but wires SearchResultClickListener, which passes
 * more extras.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.parser.WareSeachInfoParser;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.SearchAdapter;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class KeywordSearchCallback extends AjaxCallback<JSONObject> {
    KeywordSearchCallback(SeachFragment seachFragment) {
        this.fragment = seachFragment;
    }

    final SeachFragment fragment;

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
        handleResponse(url, jsonObject, status);
    }
    public void handleResponse(String url, JSONObject jsonObject,
                        AjaxStatus status) {
        // Dismissed first, so the dialog closes even when the reply is null.
        fragment.progressDialog.dismiss();
        if (jsonObject == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }
        try {
            Logger.log("resp===", jsonObject.toString(), Logger.INFO);
            boolean isSuccess = "1".equals(jsonObject.getString("code"));
            if (isSuccess) {

                fragment.wareList = ResponseParser
                        .fromJson(jsonObject.toString(), WareSeachInfoParser.class).getData();
                fragment.adapter = new SearchAdapter(fragment.getActivity(),
                        fragment.wareList);

                // The listener reads fragment.wareList at click time, so rows map to the list
                // stored just above.
                fragment.queryHelper.id(R.id.view).adapter(fragment.adapter).itemClicked(new SearchResultAltClickListener(KeywordSearchCallback.this));
            } else {
                // Old results are cleared and dropped, and an existing adapter is told to refresh,
                // before the server's msg is shown.
                if (fragment.wareList != null) fragment.wareList.clear();
                fragment.wareList = null;
                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
                ToastUtil.showToast(fragment.getActivity(), jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A reply without code or msg is only printed, with no toast.
            e.printStackTrace();
        }

    }
}
