/*
 * Shows the check-for-new-version screen with a title and a back button. Back swaps a new
 * SettingFragment into the host's R.id.view container, discarding this screen.
 */
package com.calsania.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.calsania.ui.activities.R;

public class NewVersionFragment extends Fragment implements View.OnClickListener{
	private View rootView;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private AQuery query;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any other clicked id falls to default and does nothing; only the title's back button is
		// wired here.
		case R.id.leftbtn_title:
			fragmentManager = getActivity().getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.view, new SettingFragment());
			transaction.commit();
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_new_version, container, false);
		query = new AQuery(rootView);
		// The back label comes from a string resource, while the title text is set directly.
		query.id(R.id.leftbtn_title).text(getResources().getString(R.string.back));
		query.id(R.id.txtv_title).text("检测新版本");
		query.id(R.id.leftbtn_title).clicked(this);

		
		return rootView;
	}
	
	
	
}
