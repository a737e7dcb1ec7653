/*
 * Shows a detail screen whose left title button reads "back" and, when tapped, replaces the
 * fragment in R.id.view with MySelfFragment.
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

/**
 * 会员卡详情
 */
public class MemberDetailInfoFragment extends Fragment implements
		View.OnClickListener {

	private View rootView;
	private AQuery query;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			// No back-stack entry is added; the detail fragment is simply replaced.
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.view, new MySelfFragment());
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
		// The container is passed for layout parameters but attachToRoot is false, because the
		// FragmentManager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.activity_memberdetail, container,
				false);
		query = new AQuery(rootView);
		/** 初始化界面 */
		query.id(R.id.leftbtn_title).text(getResources().getString(R.string.back));
		query.id(R.id.txtv_title).text(
				getResources().getString(R.string.producedetails));
		// Registered after the text is set; onClick handles only this id.
		query.id(R.id.leftbtn_title).clicked(this);
		return rootView;
	}

}
