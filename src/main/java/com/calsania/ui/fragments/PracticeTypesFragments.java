/*
 * Lists practice types beneath a parent. On create it reads caption, index and parentid from the
 * activity's intent, shows the caption as the title and opens a progress dialog. It then requests
 * the child types of parentid. The JSON reply goes to a PracticeTypesResponseCallback given this
 * fragment and the parent id. The back button replaces the R.id.view container with a
 * HomeFragment.
 */
package com.calsania.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.domain.PracticeTypes;
import com.calsania.ui.activities.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PracticeTypesFragments extends Fragment implements View.OnClickListener {
 private View rootView;
 AQuery aq;
 List<PracticeTypes> practiceTypes;
 ProgressDialog progressDialog;
 int index;
 private String caption;
 FragmentManager fragmentManager;
 FragmentTransaction fragmentTransaction;
 
 
/**
 * Posts only parentid to baseurl plus the practicetypes endpoint; the callback also receives the
 * parent id it asked for.
 */
private void loadPracticeTypes(String parentId) {
	 Map<String, String> params = new HashMap<String, String>();
	 StringBuffer sb=new StringBuffer();
	 params.put("parentid", parentId);
	sb.append(this.getActivity().getResources().getString(R.string.baseurl)).append(this.getActivity().getResources().getString(R.string.practicetypes));
		Logger.log("url", sb.toString(), Logger.INFO);
aq.ajax(sb.toString(), params, JSONObject.class, new PracticeTypesResponseCallback(this,parentId));
}
@Override 
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.common_home_list, container, false);
	aq=new AQuery(rootView);
	aq.id(R.id.leftbtn_title).text(this.getResources().getString(R.string.back));
	aq.id(R.id.txtv_title).text(this.getActivity().getIntent().getStringExtra("caption"));
	caption=this.getActivity().getIntent().getStringExtra("caption");
	// Indeterminate and shown before the request is sent; it is kept in a field because nothing in
	// this class dismisses it.
	progressDialog = ProgressDialog.show(this.getActivity(),
            "请稍等...", "获取数据中...", true);
	index=this.getActivity().getIntent().getIntExtra("index",0);
	aq.id(R.id.leftbtn_title).clicked(this);
	loadPracticeTypes(this.getActivity().getIntent().getStringExtra("parentid"));
	return rootView;
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.leftbtn_title:
		fragmentManager = getActivity().getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.view, new HomeFragment());
		fragmentTransaction.commit();
	// The back case falls into default, which only breaks, so the fall-through has no further
	// effect.
	default:
		break;
	}
 
}
}
