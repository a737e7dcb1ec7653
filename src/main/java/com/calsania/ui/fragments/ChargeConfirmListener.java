/*
 * Confirms a charge by showing a progress dialog and then requesting a card password through
 * fragment.requestCreatePassword.
 */
package com.calsania.ui.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ChargeConfirmListener implements android.content.DialogInterface.OnClickListener {
    ChargeConfirmListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is indeterminate and not cancellable, so it stays up until a later step, such
        // as PasswordCallback, dismisses it.
        fragment.progressDialog = ProgressDialog.show(
                fragment.getActivity(),
                "请保证读卡器连接正常,正在充值",
                "请稍等...",
                true, false);
        fragment.requestCreatePassword();
    }
}
