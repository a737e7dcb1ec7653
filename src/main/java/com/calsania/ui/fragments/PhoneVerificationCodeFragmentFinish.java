/*
 * Shows the registration-finished layout and, two seconds after the fragment starts, runs a
 * FinishPageRunnable built with this fragment.
 */
package com.calsania.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsania.ui.activities.R;

public class PhoneVerificationCodeFragmentFinish extends Fragment {
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_phoneverificationover,
				container, false);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The Handler binds to the thread calling onStart (the main thread), and a new 2000 ms
		// post is queued each time onStart runs, so a restart schedules the runnable again.
		new Handler().postDelayed(new FinishPageRunnable(this), 2000L);
	}

}
