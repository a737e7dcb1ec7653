package com.calsania.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calsania.domain.WareInfo;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.WareInfoDetailActivity;
import com.calsania.ui.adapter.WareInfoAdapter;
import com.calsania.util.UtilPrompt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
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
	        // Runs on every onStart, so each return to this fragment sends a fresh request;
	        // onCreateView must already have set preferences and aq.
	        loadWareInfos();
	    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_surroundingdeals,
				null);
		preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		aq = new AQuery(rootView);
		aq.id(R.id.txtv_title).text("周边优惠");
		aq.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		return rootView;
	}
	
	private void loadWareInfos() {

		Map<String, Object> params = new HashMap<String, Object>();
		// The parameter key is "communityid" but the stored preference is read as "communitid"; a
		// missing value sends an empty string.
		params.put("communityid",
				preferences.getString("communitid", ""));
		params.put("type", "2");
		StringBuffer url = new StringBuffer();
		url.append(getActivity().getResources().getString(R.string.baseurl)).append(
				getActivity().getResources().getString(R.string.wareinfourl));
		aq.ajax(url.toString(), params, JSONObject.class,
				new DealsResponseCallback(SurroundingDealsFragment.this));
	}
	

	AQuery aq;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
}

/**
 * Holds the fragment strongly, so a reply arriving after the fragment is detached still runs
 * against it, and getActivity() may be null then.
 */
class DealsResponseCallback extends AjaxCallback<JSONObject> {
	private SurroundingDealsFragment cxt;
	public DealsResponseCallback(SurroundingDealsFragment fragment) {
		this.cxt = fragment;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {

		int code = status.getCode();
		switch (code) {
		case 200:
			if (json != null) {
				try {
					JSONObject result = json.getJSONObject("result");
					if (result != null) {
						JSONArray array = result.getJSONArray("selectallwareinfo");
						// Gson yields null for a JSON null and an empty list for "[]"; both fall
						// to the error toast below, so an empty result set is reported as a load
						// failure.
						cxt.wareInfos = new Gson().fromJson(array.toString(), new TypeToken<List<WareInfo>>(){}.getType());
						if (cxt.wareInfos != null && cxt.wareInfos.size() > 0) {
							// The adapter is built once and keeps the list it was given; each
							// later load assigns a new list to wareInfos, so the adapter goes on
							// showing the first list while onItemClick indexes the new one.
							if (cxt.adapter == null) {
								cxt.adapter = new WareInfoAdapter(cxt.getActivity(), cxt.wareInfos);				
								cxt.aq.id(R.id.grvw_ware).adapter(cxt.adapter);
								// AQuery looks these handlers up by name through reflection, so
								// renaming onItemClick or onItemSelected, or changing their
								// parameters, breaks item clicks without a compile error.
								cxt.aq.id(R.id.grvw_ware).itemClicked(this, "onItemClick");
								cxt.aq.id(R.id.grvw_ware).itemSelected(this, "onItemSelected");
							}
							cxt.adapter.notifyDataSetChanged();
						}
						else {
							UtilPrompt.toast(cxt.getActivity(),"加载周边优惠信息出错");
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else {
				UtilPrompt.toast(cxt.getActivity(),"加载周边优惠信息出错");
			}
			break;

		default:
			UtilPrompt.toast(cxt.getActivity(),"加载周边优惠信息出错");
			break;
		}
	}
	
	// invoked by AQuery through reflection
	public void onItemClick(AdapterView<?> parent,View v, int position,long id) {
		Intent businessIntent = new Intent(cxt.getActivity(),WareInfoDetailActivity.class);
		// position comes from the grid and is used as an index into wareInfos, so the grid must be
		// backed by this same list.
		businessIntent.putExtra("wareno", cxt.wareInfos.get(position).getWareno());
		businessIntent.putExtra("wareid", cxt.wareInfos.get(position).getWareid());
		cxt.getActivity().startActivity(businessIntent);
	}
	
	// invoked by AQuery through reflection
	public void onItemSelected(AdapterView<?> parent,View v, int position, long id) {
	}
	
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
