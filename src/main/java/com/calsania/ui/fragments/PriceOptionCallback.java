/*
 * Handles the meter lookup started after a card read. A response whose text contains a fixed
 * marker text is refused with a toast. Ret "1" fills an ICPriceOption from the first element of
 * the msg array, stores it and a formatted last date on the fragment, and calls showCardInfo with
 * the record. Other rets dismiss the dialog and show msg.
 */
package com.calsania.ui.fragments;

import android.util.Log;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;
import com.calsania.water.cardinfo.ICPriceOption;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the meter's price and balance data, then shows the card info of the given card record.
 */
class PriceOptionCallback extends AjaxCallback<JSONObject> {
    PriceOptionCallback(PayFragment fragment, String cardRecord) {
        this.fragment = fragment;
        this.cardRecord = cardRecord;
    }

    final PayFragment fragment;

    private final String cardRecord;

    public void onPriceOptionResult(String url, JSONObject result, AjaxStatus status) {
        super.callback(url, result, status);
        if (result == null) {
            fragment.progressDialog.dismiss();
            ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
            return;
        }

        try {
            // The marker is searched in the whole serialized response, so it matches in any field,
            // and this check returns before ret is read.
            int flag = result.toString().indexOf("已销户");
            if (flag != -1) {
                Toast.makeText(fragment.getActivity(), "已经注销,不能充值!", Toast.LENGTH_LONG).show();
                return;
            }

            String ret = result.getString("ret");
            if (ret != null && ret.equals("1")) {
                // Only element 0 of the msg array is used. An empty array or any missing field
                // throws JSONException and ends in the catch below.
                JSONObject obj = result.getJSONArray("msg").getJSONObject(0);
                ICPriceOption priceOption = new ICPriceOption();
                priceOption.setTotal(obj.getString("total"));
                priceOption.setwatchusertypeName(obj.getString("watchusertypeName"));
                priceOption.setPrice(obj.getString("Price"));
                priceOption.setRegulate(obj.getString("regulate"));
                priceOption.setSewage(obj.getString("sewage"));
                priceOption.setNobuy(obj.getString("nobuy"));
                priceOption.setLadder1(obj.getString("ladder1"));
                priceOption.setLadderprice1(obj.getString("ladderprice1"));
                priceOption.setLadder2(obj.getString("ladder2"));
                priceOption.setLadderprice2(obj.getString("ladderprice2"));
                priceOption.setLadder3(obj.getString("ladder3"));
                priceOption.setLadderprice3(obj.getString("ladderprice3"));
                priceOption.setUsername(obj.getString("username"));
                priceOption.setAddress(obj.getString("address"));
                priceOption.setThis_balance(obj.getString("this_balance"));
                priceOption.setBuycount(obj.getString("buycount"));
                priceOption.setLastbuy(obj.getString("lastbuy"));
                priceOption.setOffset(obj.getString("offset"));
                priceOption.setLastdate(obj.getString("lastdate"));

                // lastdate needs at least 19 characters. The first 10 form the date, the character
                // at index 10 is replaced by a space, and in characters 11 to 18 each "-" becomes
                // ":". A shorter value throws StringIndexOutOfBoundsException, which the
                // JSONException catch does not handle.
                String yyyymmdd = obj.getString("lastdate").substring(0, 10);
                String hhmmss = obj.getString("lastdate").substring(11, 19).replace("-", ":");
                fragment.meterName = yyyymmdd + " " + hhmmss;

                fragment.priceOption = priceOption;
                fragment.showCardInfo(cardRecord);
                Log.i("watchusertypeName==", priceOption.toString());
            } else {
                fragment.progressDialog.dismiss();
                Toast.makeText(fragment.getActivity(), result.getString("msg"), Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // Any missing or mistyped field dismisses the dialog without a toast.
            fragment.progressDialog.dismiss();
            e.printStackTrace();
        }

    }

    @Override
    public void callback(String url, JSONObject result, AjaxStatus status) {
        onPriceOptionResult(url, result, status);
    }
}
