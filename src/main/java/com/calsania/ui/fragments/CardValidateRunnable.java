/*
 * Runs the card writer's calibration and posts message 1 on success or 2 on failure to
 * fragment.handler, which shows the result and, on success, stores "tx" as "1".
 */
package com.calsania.ui.fragments;

import android.os.Message;

class CardValidateRunnable implements Runnable {

    CardValidateRunnable(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    @Override
    public void run() {
        boolean isSuccess = fragment.cardWriter.calibrate();
        Message msg = new Message();
        if (isSuccess) {
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        fragment.handler.sendMessage(msg);
    }
}
