/*
 * Dialog button listener whose onClick performs no action of its own, so choosing it starts no
 * charge request.
 */
package com.calsania.ui.fragments;

import android.content.DialogInterface;

class ChargeCancelListener implements android.content.DialogInterface.OnClickListener {
    ChargeCancelListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
