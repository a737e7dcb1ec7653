/*
 * Shows a two-entry menu for indoor environment monitoring. onCreateView sets the title and the
 * back button, fills menuItems, then calls setupList. setupList binds a MyLifeAdapter to the
 * home_lv11 list, and an EnvironmentalTabListener holding this fragment handles taps on its items.
 * The back button puts SelfFragment into the R.id.view container.
 */
package com.calsania.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.MyLifeAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentalMonitoringItemFragments extends Fragment implements
		OnClickListener {
	private View rootView;
	private AQuery query;
	private List<String> menuItems;
	FragmentTransaction transaction;
	FragmentManager fragmentManager;
	MyLifeAdapter listAdapter;
	/**
	 * Runs only after menuItems and query are set, because the adapter is built from that list.
	 * The "2" is passed to MyLifeAdapter as it stands.
	 */
	private void setupList() {
		listAdapter = new MyLifeAdapter(getActivity(), menuItems, getActivity()
				.getSupportFragmentManager(), "2");
		query.id(R.id.home_lv11).adapter(listAdapter)
				.itemClicked(new EnvironmentalTabListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			fragmentManager =getActivity().getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.view, new SelfFragment());
			transaction.commit();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_life_list, container, false);
		query = new AQuery(rootView);
		query.id(R.id.leftbtn_title).text(
				getResources().getString(R.string.back));
		query.id(R.id.txtv_title).text("室内环境监测");
		query.id(R.id.leftbtn_title).clicked(this);
		// onClick fetches the fragment manager again before each use, so this assignment is not
		// relied on there.
		fragmentManager = getActivity().getSupportFragmentManager();
		menuItems = new ArrayList<String>();
		menuItems.add("报警设置");
		menuItems.add("室内空气质量分析");
		setupList();
		return rootView;
	}
}
