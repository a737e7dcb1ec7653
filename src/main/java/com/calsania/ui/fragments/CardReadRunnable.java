/*
 * Reads the inserted card with the fragment's cardWriter and reports the outcome to
 * fragment.handler as a message code, which PayFragmentHandler turns into UI updates. The codes
 * are 4 for a failed read, 5 when the first field is "ff", and 6 when the header code is missing
 * or not "01". Otherwise the code is 3, with the built record under the "read" key.
 */
package com.calsania.ui.fragments;

import android.os.Bundle;
import android.os.Message;

class CardReadRunnable implements Runnable {

    CardReadRunnable(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    @Override
    public void run() {
        // Offset and base are set before readCard so the read uses the fragment's current values.
        fragment.cardWriter.offset = fragment.baseOffset;
        fragment.cardWriter.base = fragment.watchNoBase;

        boolean isSuccess = fragment.cardWriter.readCard();

        Message msg = new Message();

        if (isSuccess) {
            // cardData is kept on the fragment, so getHeaderCode and buildCardRecord can use it
            // after this point.
            fragment.cardData = fragment.cardWriter.readResult.split(",");
            if (fragment.cardData[0].equalsIgnoreCase("ff")) {
                msg.what = 5;
                fragment.handler.sendMessage(msg);

            } else {
                if (fragment.getHeaderCode() == null || !fragment.getHeaderCode().equals("01")) {
                    msg.what = 6;
                    fragment.handler.sendMessage(msg);
                } else {
                    String cardRecord = fragment.buildCardRecord();
                    Bundle data = new Bundle();
                    data.putString("read", cardRecord);
                    msg.setData(data);
                    msg.what = 3;
                    fragment.handler.sendMessage(msg);
                }
            }
        } else {
            msg.what = 4;
            fragment.handler.sendMessage(msg);
        }
    }
}
