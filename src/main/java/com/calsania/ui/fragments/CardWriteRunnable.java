/*
 * Performs the recharge write and posts message 7 on success or 8 on failure to fragment.handler.
 */
package com.calsania.ui.fragments;

import android.os.Bundle;
import android.os.Message;

class CardWriteRunnable implements Runnable {

    CardWriteRunnable(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    @Override
    public void run() {
        boolean isSuccess = fragment.cardWriter.recharge();
        Message msg = new Message();
        if (isSuccess) {
            msg.what = 7;
        } else {
            msg.what = 8;
            // The failure text goes in the message bundle under "errMsg", where PayFragmentHandler
            // case 8 reads it and shows it.
            Bundle data = new Bundle();
            data.putString("errMsg", fragment.cardWriter.errorMessage);
            msg.setData(data);
        }
        fragment.handler.sendMessage(msg);
    }
}
