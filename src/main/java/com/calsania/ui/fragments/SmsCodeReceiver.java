/*
 * Broadcast receiver for the verification fragment. When the smsnumber extra matches a fixed
 * sender, it writes the fragment's verificationCode into edt_username.
 */
package com.calsania.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calsania.ui.activities.R;

class SmsCodeReceiver extends BroadcastReceiver {
    SmsCodeReceiver(PhoneVerificationCodeFragmentNext next) {
        this.fragment = next;
    }

    final PhoneVerificationCodeFragmentNext fragment;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Fill in the verification code once the SMS from the service number arrives.
        String smsnumber = intent.getStringExtra("smsnumber");
        // An intent without the smsnumber extra is ignored. The code written is the one the
        // fragment already holds, not text read from the message.
        if (smsnumber != null) {
            if (smsnumber.equals("10690000000")) {
                fragment.aq.id(R.id.edt_username).text(fragment.verificationCode);
            }
        }
    }
}
