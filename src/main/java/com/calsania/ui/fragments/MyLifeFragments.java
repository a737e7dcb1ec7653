/*
 * Shows a titled list of three fixed text entries through MyLifeAdapter, with item clicks handled
 * by LifeItemClickListener. The back button replaces the fragment in R.id.view with SelfFragment.
 */
package com.calsania.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.MyLifeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyLifeFragments extends Fragment implements View.OnClickListener {

	private View rootView;
	private AQuery query;

	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;

	private List<String> items;

	MyLifeAdapter adapter;

	/**
	 * Needs query and items to be set, so onCreateView calls it last.
	 */
	private void initList() {
		adapter = new MyLifeAdapter(getActivity(), items,
				getActivity().getSupportFragmentManager(), "2");
		// LifeItemClickListener is given this fragment.
		query.id(R.id.home_lv11).adapter(adapter)
				.itemClicked(new LifeItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			// Back goes to SelfFragment, with no back-stack entry.
			fragmentTransaction.replace(R.id.view, new SelfFragment());
			fragmentTransaction.commit();
			break;
		default:
			break;
		}

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.my_life_list, container, false);
		query = new AQuery(rootView);

		query.id(R.id.leftbtn_title).text(getResources().getString(R.string.back));
		query.id(R.id.txtv_title).text("水费充值");
		query.id(R.id.leftbtn_title).clicked(this);

		fragmentManager = this.getActivity().getSupportFragmentManager();

		// The entries appear as list rows in the order they are added here.
		items = new ArrayList<String>();
		items.add("预付卡充值");
		items.add("未完成订单");
		items.add("充值明细查询");
		initList();
		return rootView;
	}

}
