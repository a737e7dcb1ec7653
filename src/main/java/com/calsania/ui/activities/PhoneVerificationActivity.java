/*
 * Opened by the login screen's register button. It builds the title bar with a back button and the
 * register title, marks the phone verification step label in red, and places
 * PhoneVerificationCodeFragment in frg_registeruser. It registers itself with ActivityCollector
 * before inflating activity_userregister.
 */
package com.calsania.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.androidquery.AQuery;
import com.calsania.app.ActivityCollector;
import com.calsania.ui.fragments.PhoneVerificationCodeFragment;

public class PhoneVerificationActivity extends FragmentActivity implements
		OnClickListener {

	private AQuery query;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftbtn_title:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_userregister);

		query = new AQuery(this);

		query.id(R.id.txt_phoneverification).textColor(
				getResources().getColor(R.color.red1));
		query.id(R.id.leftbtn_title)
				.text(getResources().getString(R.string.back)).visibility(View.VISIBLE)
				.clicked(this);
		query.id(R.id.txtv_title).text(
				getResources().getString(R.string.registertitle));

		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// replace clears whatever frg_registeruser holds, so only the new verification fragment
		// remains after commit.
		transaction.replace(R.id.frg_registeruser,
				new PhoneVerificationCodeFragment());
		transaction.commit();
	}

}
