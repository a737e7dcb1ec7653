/*
 * Hosts the password recovery flow. It builds the shared title bar with a back button and the
 * "找回密码" title, and marks the phone verification step label in red. It then places
 * FindPWD1Fragment in the frg_registeruser container. The activity registers itself with
 * ActivityCollector before its layout is inflated.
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
import com.calsania.ui.fragments.FindPWD1Fragment;

public class FindPWDActivity extends FragmentActivity implements OnClickListener {
	AQuery query;
	FragmentManager fragmentManager;
	FragmentTransaction transaction;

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
		
		setContentView(R.layout.activity_findpwd);

		query = new AQuery(this);
		query.id(R.id.txt_phoneverification)
				.textColor(getResources().getColor(R.color.red1));
		query.id(R.id.leftbtn_title)
				.text(getResources().getString(R.string.back)).visibility(View.VISIBLE)
				.clicked(this);
		query.id(R.id.txtv_title).text("找回密码");
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// replace removes any fragment already in frg_registeruser, so a recreated activity does
		// not stack a second copy.
		transaction.replace(R.id.frg_registeruser, new FindPWD1Fragment());
		transaction.commit();
	}
}
