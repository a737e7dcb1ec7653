/*
 * Dials the shop number on tap by reading the text of txt_tel at click time and starting an
 * ACTION_CALL intent from the detail fragment.
 */
package com.calsania.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calsania.ui.activities.R;

class CallPhoneClickListener implements View.OnClickListener {
    final WareDetailResponseCallback callback;

    CallPhoneClickListener(WareDetailResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // This text is set by WareDetailResponseCallback from the shop telephone.
        String phone = callback.fragment.aq.id(R.id.txt_tel).getText().toString();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + phone));
        callback.fragment.startActivity(intent);
    }
}
