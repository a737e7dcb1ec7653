/*
 * Turns the numeric message codes posted by the card runnables into UI feedback for PayFragment,
 * dismissing the progress dialog in each listed case except 0. Codes 1 and 2 report calibration, 3
 * to 6 report reading, and 7 and 8 report the recharge write. A successful read sets hasRead and
 * starts the price lookup, and a successful recharge clears hasRead.
 */
package com.calsania.ui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PayFragmentHandler extends Handler {

    PayFragmentHandler(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.progressDialog.dismiss();
                Toast.makeText(fragment.getActivity(), "调校成功", Toast.LENGTH_LONG).show();
                // commit stores "tx" as "1" synchronously after a calibration success.
                SharedPreferences.Editor editor = fragment.prefs.edit();
                editor.putString("tx", "1");
                editor.commit();
                break;
            case 2:
                fragment.progressDialog.dismiss();
                Toast.makeText(fragment.getActivity(), "调校失败", Toast.LENGTH_LONG).show();
                break;
            case 3:
                fragment.hasRead = true;
                fragment.progressDialog.dismiss();
                Bundle data = msg.getData();
                fragment.cardRecord = data.getString("read");
                // The record read from the card is kept on the fragment and sent, with the token
                // that TokenCallback saved, to fetch price options; "" is sent if no token is
                // stored.
                fragment.fetchPriceOption(fragment.prefs.getString("token", ""), fragment.cardRecord);
                break;
            case 0:
                // Code 0 shows the writer's current error message and leaves the progress dialog
                // alone.
                Toast.makeText(fragment.getActivity(), fragment.cardWriter.errorMessage, Toast.LENGTH_LONG).show();
                break;
            case 4:
                fragment.progressDialog.dismiss();
                Toast.makeText(fragment.getActivity(), "读出失败！原因为：:" + fragment.cardWriter.errorMessage, Toast.LENGTH_LONG).show();
                break;
            case 5:
                fragment.progressDialog.dismiss();//空白卡
                Toast.makeText(fragment.getActivity(), "此卡为空白卡！", Toast.LENGTH_LONG).show();
                break;
            case 6:
                fragment.progressDialog.dismiss();
                Toast.makeText(fragment.getActivity(), "系统未能识别此卡！", Toast.LENGTH_LONG).show();
                break;
            case 7:
                fragment.hasRead = false;
                fragment.progressDialog.dismiss();
                Toast.makeText(fragment.getActivity(), "充值成功!", Toast.LENGTH_LONG).show();
                break;
            case 8:
                fragment.progressDialog.dismiss();
                Bundle errData = msg.getData();
                String errMsg = errData.getString("errMsg");
                Toast.makeText(fragment.getActivity(), errMsg, Toast.LENGTH_LONG).show();
                String watchNo = fragment.getWatchNo();
                // The per-meter error count, keyed by watch number, is read before the increment.
                // A count of 0 gives the one-more-try message and stores 1, a count of 1 gives the
                // limit message and stores 2, and later failures keep counting up.
                int pwdErrorTime = fragment.getIntPref(watchNo);

                if (fragment.getIntPref(fragment.getWatchNo()) < 1) {
                    Toast.makeText(fragment.getActivity(), "充值失败！原因是卡密码错误，还有一次尝试的机会！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(fragment.getActivity(), "充值失败！原因是卡密码错误，已经超出允许两次错误机会。请联系客服！", Toast.LENGTH_LONG).show();
                }

                fragment.putIntPref(watchNo, ++pwdErrorTime);
                break;
            default:
                break;
        }
    }
}
