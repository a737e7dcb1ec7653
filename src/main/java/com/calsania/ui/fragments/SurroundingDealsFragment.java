/*
 * Shows a titled screen of nearby deals and requests the ware list for the saved community each
 * time the fragment starts. onCreateView inflates the layout, reads the "config" preferences and
 * builds the AQuery helper. onStart then uses both to send the request, so the view must exist
 * before the fragment starts, which the fragment lifecycle ensures. The JSON reply goes to a
 * DealsResponseCallback holding this fragment, and the back button swaps in a HomeFragment.
 */
package com.calsania.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.calsania.domain.WareInfo;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.WareInfoAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SurroundingDealsFragment extends Fragment implements OnClickListener {
	private View rootView;
	private SharedPreferences preferences;
	List<WareInfo> wareInfos;
	WareInfoAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			// Replaces the content of the R.id.view container with a new HomeFragment; no
			// back-stack entry is added, so the system back key does not return to this screen.
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.view, new HomeFragment());
			fragmentTransaction.commit();
			break;
		}
	}

	 @Override
	    public void onStart() {
	        super.onStart();
	        // Runs on every start, including a return from the background, so the list is
	        // requested again each time.
	        loadWareInfos();
	    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the layout's root element are not
		// applied.
		rootView = inflater.inflate(R.layout.activity_surroundingdeals,
				null);
		preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		aq = new AQuery(rootView);
		aq.id(R.id.txtv_title).text("周边优惠");
		aq.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		return rootView;
	}
	
	private void loadWareInfos() {

		// The type is always "2"; the community id comes from preferences, with an empty string
		// sent when none is stored.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("communityid",
				preferences.getString("communitid", ""));
		params.put("type", "2");
		StringBuffer url = new StringBuffer();
		url.append(getActivity().getResources().getString(R.string.baseurl)).append(
				getActivity().getResources().getString(R.string.wareinfourl));
		// AQuery runs the request asynchronously and hands the JSON reply to the callback, which
		// is given this fragment.
		aq.ajax(url.toString(), params, JSONObject.class,
				new DealsResponseCallback(SurroundingDealsFragment.this));
	}
	

	AQuery aq;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
}
