/*
 * Shows the recharge-detail screen and, as soon as its view is created, fetches the user's info.
 * onCreateView reads the stored username, shows an indeterminate progress dialog and posts the
 * member number to the user-info URL, with the reply going to a UserInfoResponseCallback.
 * findTrades, visible to the package, posts a given member number to the trade-search URL with a
 * FindTradeResponseCallback. Both requests use the AQuery helper built in onCreateView, so neither
 * can run before the view exists. The back button replaces this screen with MyLifeFragments.
 */
package com.calsania.ui.fragments;

import android.app.ProgressDialog;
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
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TradeFragments extends Fragment implements OnClickListener {
    String username;
    SharedPreferences preferences ;
    ProgressDialog progressDialog;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private int index;
    String searchKey;
    private View rootView;
	 

    private void loadUserInfo(){
    	
    	Map<String , Object> params = new HashMap<String, Object>();
    	// The member number sent is the stored username, or an empty string if none is saved.
    	params.put("membersn", preferences.getString("username", ""));
    	StringBuffer url = new StringBuffer();
    	url.append(getResources().getString(R.string.baseurl))
    	.append(getResources().getString(R.string.userinfosurl));
    	Logger.log("url", url.toString(), Logger.INFO);
    	// Logs each parameter; the cast to String holds because every value put in this map is a
    	// String.
    	Set<Map.Entry<String,Object>> entries = params.entrySet();
    	for(Map.Entry<String, Object> e : entries)
    	  Logger.log(e.getKey(), (String) e.getValue(), Logger.INFO);
	    aq.ajax(url.toString(), params, JSONObject.class, new UserInfoResponseCallback(TradeFragments.this));
    	
    }
    /**
     * Takes the member number from the caller rather than from preferences, so the caller chooses
     * whose trades are requested.
     */
    final void findTrades(String memberSn){
    	Map<String,Object> params = new HashMap<String, Object>();
    	StringBuffer url = new StringBuffer();

    	params.put("membersn", memberSn);
    	url.append(getActivity().getResources().getString(R.string.baseurl)).
    		append(getActivity().getResources().getString(R.string.findtradeurl));
    	Logger.log("url", url.toString(), Logger.INFO);
    	aq.ajax(url.toString(), params, JSONObject.class, new FindTradeResponseCallback(TradeFragments.this));
    	
    	
    }
    AQuery aq;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle b) {
		// Inflated against the container without attaching, because the fragment manager adds the
		// returned view itself.
		rootView = inflater.inflate(R.layout.find_trade_list,
				group, false);
		aq = new AQuery(rootView);
		aq.id(R.id.leftbtn_title).text(getResources().getString(R.string.back));
		aq.id(R.id.txtv_title).text("充值明细查询");
		// Shown before the request starts so that it covers the wait for the reply.
		progressDialog = ProgressDialog.show(getActivity(),
				"请稍等...", "获取数据中...", true);

		// Reads the "index" extra from the hosting activity's intent and falls back to 0 when it
		// is absent.
		index = getActivity().getIntent().getIntExtra("index", 0);
		aq.id(R.id.leftbtn_title).clicked(this);
		preferences=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		username = preferences.getString("username", "");
		// Called last, after preferences and aq are set, because loadUserInfo uses both.
		loadUserInfo();
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftbtn_title:
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			// Swaps in a new MyLifeFragments without a back-stack entry.
			fragmentTransaction.replace(R.id.view, new MyLifeFragments());
			fragmentTransaction.commit();
			break;
		}
	}

}
