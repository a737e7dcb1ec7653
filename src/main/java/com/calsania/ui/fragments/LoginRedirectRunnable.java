package com.calsania.ui.fragments;

import android.content.Intent;

import com.calsania.ui.activities.LoginActivity;

/**
 * Opens the login screen and finishes the current activity.
 */
class LoginRedirectRunnable implements Runnable {

    LoginRedirectRunnable(CheckUserCallback owner) {
        this.owner = owner;
    }

    final CheckUserCallback owner;

    @Override
    public void run() {
        // The fragment may have been detached by the time this runs; then there is nothing to leave.
        if (owner.fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(
                owner.fragment.getActivity(),
                LoginActivity.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
