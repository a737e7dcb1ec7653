/*
 * Collects feedback and posts it to the server. onClick refuses empty content with a toast.
 * Otherwise submitFeedback sends the stored username, the content and the contact text to baseurl
 * plus feedbackurl. A FeedbackCallback holding this fragment receives the JSON reply. The back
 * button returns to SettingFragment.
 */
package com.calsania.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackFragment extends Fragment implements OnClickListener {

	private View rootView;
	private AQuery query;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	private SharedPreferences preferences;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			fragmentManager = getActivity().getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.view, new SettingFragment());
			transaction.commit();
			break;
		case R.id.sendadvise:
			// The early return keeps an empty message from being sent. The contact field is not
			// checked and may go out empty.
			if (TextUtils.isEmpty(query.id(R.id.et_content).getText())) {
				ToastUtil.showToast(getActivity(), "反馈意见的内容不能为空！");
				return;
			}

			submitFeedback();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_set_advise, container,
				false);
		query = new AQuery(rootView);
		query.id(R.id.leftbtn_title).text(
				getResources().getString(R.string.back));
		query.id(R.id.txtv_title).text("意见反馈");
		preferences = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		query.id(R.id.leftbtn_title).clicked(this);
		query.id(R.id.sendadvise).clicked(this);
		return rootView;
	}

	/**
	 * The username falls back to an empty string when the preferences do not hold it. The email
	 * value is taken from the et_contact field as typed.
	 */
	private void submitFeedback() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", preferences.getString("username", ""));
		map.put("contents", query.id(R.id.et_content).getText().toString());
		map.put("email", query.id(R.id.et_contact).getText().toString());
		StringBuffer sb = new StringBuffer();
		sb.append(getActivity().getResources().getString(R.string.baseurl));
		sb.append(getActivity().getResources().getString(R.string.feedbackurl));
		query.ajax(sb.toString(), map, JSONObject.class,
				new FeedbackCallback(this));
	}
}
