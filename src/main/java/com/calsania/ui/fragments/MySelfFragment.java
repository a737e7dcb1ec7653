/*
 * Shows three text tabs under a title with the left button hidden. Tapping a tab colors it tabbg1
 * and the other two black. The first two tabs then replace the fragment in R.id.view with
 * PayFragment or OtherPayFragment, and the third stays on screen and requests member business
 * data, handing the JSON response to BusinessCallback.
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
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class MySelfFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	AQuery query;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;

	/**
	 * Builds the URL from baseurl plus memberbusinessurl, with no separator added between them.
	 */
	private void loadBusiness(){
		StringBuffer sb = new StringBuffer();
		
		Map<String, String> params = new HashMap<String, String>();
		sb.append(getActivity().getResources().getString(R.string.baseurl)).append(
				getActivity().getResources().getString(R.string.memberbusinessurl));
		// The only parameter is a fixed membersn value.
		params.put("membersn", "13000000000");
		Logger.log("memberbusinessurl===",sb.toString(), Logger.INFO);
		Logger.log("url", sb.toString(), Logger.INFO);
		for(Entry<String, String> param : params.entrySet()) {
			Logger.log(param.getKey(), param.getValue(), Logger.INFO);
		}
		// Asynchronous; BusinessCallback receives the parsed JSONObject and this fragment.
		query.ajax(sb.toString(),params,JSONObject.class, new BusinessCallback(this));
	}
	@Override
	public void onClick(View v) {
		// Each tab case sets all three colors, so exactly one tab shows tabbg1 after any tap.
		switch (v.getId()) {
		case R.id.txt_title1:
			// 我的缴费
			query.id(R.id.txt_title1).getTextView().setTextColor(getActivity().getResources().getColor(R.color.tabbg1));
			query.id(R.id.txt_title2).getTextView().setTextColor(getActivity().getResources().getColor(R.color.black));
			query.id(R.id.txt_title3).getTextView().setTextColor(getActivity().getResources().getColor(R.color.black));
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			// Replaces this fragment itself, so the colors just set are lost with its view.
			fragmentTransaction.replace(R.id.view, new PayFragment());
			fragmentTransaction.commit();
			break;
		case R.id.txt_title2:
			// 其他缴费
			query.id(R.id.txt_title1).getTextView().setTextColor(getActivity().getResources().getColor(R.color.black));
			query.id(R.id.txt_title2).getTextView().setTextColor(getActivity().getResources().getColor(R.color.tabbg1));
			query.id(R.id.txt_title3).getTextView().setTextColor(getActivity().getResources().getColor(R.color.black));
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.view, new OtherPayFragment());
			fragmentTransaction.commit();
			break;
		case R.id.txt_title3:
			// 我的卡包
			query.id(R.id.txt_title1).getTextView().setTextColor(getActivity().getResources().getColor(R.color.black));
			query.id(R.id.txt_title2).getTextView().setTextColor(getActivity().getResources().getColor(R.color.black));
			query.id(R.id.txt_title3).getTextView().setTextColor(getActivity().getResources().getColor(R.color.tabbg1));
			// The only tab that keeps this fragment on screen; each tap sends a new request.
			loadBusiness();
			break;
		default:
			break;
		}

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_myself, container, false);
		query = new AQuery(rootView);

		/**初始化控件*/
		query.id(R.id.leftbtn_title).visibility(View.GONE);
		query.id(R.id.txtv_title).text(getResources().getString(R.string.myself));
		query.id(R.id.txt_title1).clicked(this);
		query.id(R.id.txt_title2).clicked(this);
		query.id(R.id.txt_title3).clicked(this);
		
		return rootView;
	}

}
