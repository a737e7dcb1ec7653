/*
 * Shows the ultrasonic heat payment screen with a title and back button. Back stores a parentid of
 * "1009" on the host activity's intent and then replaces the R.id.view container with a new
 * MyLifeFragments.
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

public class OtherPayFragment extends Fragment implements View.OnClickListener{

	private View rootView;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	AQuery query;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
            fragmentManager = getActivity().getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            // The extra is set on the activity's intent, which outlives the fragments being
            // swapped, before the replacement is committed.
            getActivity().getIntent().putExtra("parentid", "1009");
            transaction.replace(R.id.view, new MyLifeFragments());
            transaction.commit();
			break;

		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means layout parameters declared on the layout's root are
        // not applied when it is attached.
        rootView = inflater.inflate(R.layout.activity_other_water_heat_pay, null);
        query = new AQuery(rootView);
        query.id(R.id.txtv_title).text("超声波热量交费");
        // AQuery chaining sets the back label and click listener on the same view in one
        // statement.
        query.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		return rootView;
	}

}
