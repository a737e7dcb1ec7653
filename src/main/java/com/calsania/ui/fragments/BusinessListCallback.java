/*
 * Handles the response that lists water companies. A null result or a ret other than "1" shows an
 * error toast, and ret "1" fills the fragment's company spinner with the business names. The
 * parsed msg list is stored on the fragment before ret is checked, and PayFragmentSpinnerListener
 * later looks up businessList by spinner position.
 */
package com.calsania.ui.fragments;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.ui.activities.R;
import com.calsania.water.cardinfo.BuisnesslistParser;
import com.calsania.water.cardinfo.GsonUtils;

import org.json.JSONObject;

class BusinessListCallback extends AjaxCallback<JSONObject> {

    BusinessListCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    public void onBusinessList(String url, JSONObject result, AjaxStatus status) {
        // super.callback reaches AjaxCallback's own implementation, not the override below, so the
        // delegation does not loop.
        super.callback(url, result, status);
        if (result == null) {
            Toast.makeText(
                    fragment.getActivity(), "获取自来水公司列表错误!",
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        Log.i("getBuisnesslist=", result.toString());
        BuisnesslistParser buisnesslistParser = GsonUtils.fromJson(result.toString(),
                BuisnesslistParser.class);

        // This assignment happens even when ret is not "1", and it replaces any earlier list.
        fragment.businessList = buisnesslistParser.getMsg();
        if (buisnesslistParser.getRet().equals("1")) {
            // Names are copied in list order, so spinner position i matches businessList index i;
            // with three companies, position 2 selects the third entry.
            String[] name = new String[fragment.businessList.size()];
            for (int i = 0; i < fragment.businessList.size(); i++) {
                name[i] = fragment.businessList.get(i).getBusinessname();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    fragment.getActivity(), R.layout.spinner_custom_item,
                    name
            );

            fragment.companySpinner.setAdapter(adapter);

        } else {
            Toast.makeText(
                    fragment.getActivity(), "获取自来水公司列表错误!",
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    @Override
    public void callback(String url, JSONObject result, AjaxStatus status) {
        onBusinessList(url, result, status);
    }
}
