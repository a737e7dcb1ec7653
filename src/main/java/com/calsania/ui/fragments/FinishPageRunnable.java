/*
 * Leaves the verification flow for the login screen. It starts LoginActivity and finishes the
 * current activity, so Back does not return to it.
 */
package com.calsania.ui.fragments;

import android.content.Intent;

import com.calsania.ui.activities.LoginActivity;

class FinishPageRunnable implements Runnable {
	FinishPageRunnable(PhoneVerificationCodeFragmentFinish finish ) {
		this.fragment = finish;
	}

	final PhoneVerificationCodeFragmentFinish  fragment;

	@Override
	public void run() {
		Intent mIntent = new Intent(fragment.getActivity(),
				LoginActivity.class);
		fragment.startActivity(mIntent);
		fragment.getActivity().finish();

	}
}
