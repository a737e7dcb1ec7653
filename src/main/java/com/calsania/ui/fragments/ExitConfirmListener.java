/*
 * Confirms exit from the settings screen by clearing the login flag and the stored startflag, then
 * finishing the activity.
 */
package com.calsania.ui.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calsania.ui.activities.SplashActivity;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    ExitConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    final SettingFragment fragment;

    /**
     * Resets SplashActivity.loggedIn and blanks the stored "startflag".
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SplashActivity.loggedIn = false;
        SharedPreferences.Editor editor = fragment.preferences.edit();
        editor.putString("startflag", "");
        // commit writes synchronously, so the blank startflag is saved before the activity closes.
        editor.commit();
        fragment.getActivity().finish();
    }
}
