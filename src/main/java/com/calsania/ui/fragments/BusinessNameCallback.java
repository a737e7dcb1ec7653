/*
 * Handles a plain-text response in the card charging flow. A body of exactly "1" continues to
 * fragment.writeCard, and any other body, null included, closes the progress dialog and is shown
 * as a toast.
 */
package com.calsania.ui.fragments;

import android.util.Log;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class BusinessNameCallback extends AjaxCallback<String> {
    BusinessNameCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    public void onBusinessName(String url, String result, AjaxStatus status) {
        super.callback(url, result, status);
        Log.i("IC_BuisnessName=", String.valueOf(result));

        if (result != null) {
            if (result.equals("1")) {
                // Only this branch leaves the progress dialog open.
                fragment.writeCard();
            } else {
                Toast.makeText(fragment.getActivity(), result, Toast.LENGTH_LONG).show();
                fragment.progressDialog.dismiss();
            }
        } else {
            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.getActivity(), result, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void callback(String url, String result, AjaxStatus status) {
        onBusinessName(url, result, status);
    }
}
