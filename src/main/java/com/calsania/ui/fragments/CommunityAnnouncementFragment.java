/*
 * Runs a community announcement screen. onCreateView inflates the layout, sets the title and the
 * back button, opens the "config" preferences and then calls loadMessages. loadMessages posts a
 * request, and a CommunityAnnouncementCallback that holds this fragment receives the JSON reply.
 * showMessageDetail builds a popup for one CommunityMsg. The back button swaps a HomeFragment into
 * the R.id.view container.
 */
package com.calsania.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.androidquery.AQuery;
import com.calsania.domain.CommunityMsg;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.CommunityMsgAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommunityAnnouncementFragment extends Fragment implements
		OnClickListener {

	View rootView;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	AQuery query;
	private SharedPreferences preferences;
	CommunityMsgAdapter msgAdapter;
	List<CommunityMsg> msgList;

	/**
	 * The request sends flag "2", empty practicetypeid and receiveuserid, and the stored
	 * "communitid" as recorduser, or an empty string when that key is absent. The URL is the
	 * baseurl resource followed by communitymsgurl. It reads preferences and query, so it may run
	 * only after onCreateView has assigned both.
	 */
	private void loadMessages() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", "2");
		map.put("practicetypeid", "");
		map.put("receiveuserid", "");
		map.put("recorduser", preferences.getString("communitid", ""));
		StringBuffer sb = new StringBuffer();
		sb.append(getActivity().getResources().getString(R.string.baseurl));
		sb.append(getActivity().getResources().getString(
				R.string.communitymsgurl));
		query.ajax(sb.toString(), map, JSONObject.class,
				new CommunityAnnouncementCallback(this));
	}

	PopupWindow popupWindow;

	/**
	 * Content is parsed as HTML before display, and every slash in the record time becomes a dash,
	 * so "x/y/z" shows as "x-y-z". The field holds the popup because CommunityDismissClickListener
	 * gets this fragment when the image is tapped.
	 */
	final void showMessageDetail(CommunityMsg msg) {
		LayoutInflater inflater;
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_infodetails, null);
		// This local AQuery is bound to the popup's view, so the ids below resolve inside the
		// detail layout and not in rootView.
		AQuery query = new AQuery(view);
		query.id(R.id.txt_title2).text(Html.fromHtml(msg.getContents()));
		query.id(R.id.txt_title3).text(msg.getTitle());
		query.id(R.id.txt_title4).text(msg.getRecordtim().replace("/", "-"));
		query.id(R.id.image).getImageView()
				.setOnClickListener(new CommunityDismissClickListener(this));
		// The popup is 10 pixels narrower than the display and half its height, so a 720 by 1280
		// display gives 710 by 640.
		popupWindow = new PopupWindow(view,
				getActivity().getWindow().getWindowManager()
						.getDefaultDisplay().getWidth() - 10,
				getActivity().getWindow().getWindowManager()
						.getDefaultDisplay().getHeight() / 2);

		ColorDrawable dw = new ColorDrawable(Color.parseColor("#f8f6f6"));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button replaces this screen with HomeFragment in the shared R.id.view
		// container.
		case R.id.leftbtn_title:
			fragmentManager = getActivity().getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.view, new HomeFragment());
			transaction.commit();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_community_announcenment,
				null);
		query = new AQuery(rootView);
		preferences = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		query.id(R.id.txtv_title).text("社区公告");
		query.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		loadMessages();
		return rootView;
	}

}
