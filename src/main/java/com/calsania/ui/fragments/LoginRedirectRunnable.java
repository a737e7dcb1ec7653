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
        Intent intent = new Intent(
                owner.fragment.getActivity(),
                LoginActivity.class);
        owner.fragment.startActivity(intent);
        // If the fragment has been detached by the time this runs, getActivity may return null.
        owner.fragment.getActivity().finish();
    }
}
