/*
 * Shows the user's collected wares in a ListViewCompat and lets a collected ware be removed.
 * onCreateView sets up the view, preferences and AQuery helper, then posts the stored username to
 * the collection-list URL, and a CollectListResponseCallback holding this fragment receives the
 * reply. buildItems turns wareSearchInfos into CollectedWare rows. removeCollectedWare posts a
 * username and a ware id to the delete URL and passes a position text to a
 * RemoveCollectResponseCallback. onItemClick resets the previously selected SelectableView when
 * another view is clicked.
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
import com.calsania.defined.ItemClickListener;
import com.calsania.defined.ListViewCompat;
import com.calsania.defined.SelectableView;
import com.calsania.log.Logger;
import com.calsania.domain.WareSeachInfo;
import com.calsania.ui.activities.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserCollectWareInfo extends Fragment implements OnClickListener,ItemClickListener{

	private SharedPreferences preferences;
	ListViewCompat listView;
	List<WareSeachInfo> wareSearchInfos;
	UserCollectWareAdapter adapter;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;

	/**
	 * The view recorded by onItemClick; it stays null until a click at position 2.
	 */
	private SelectableView selectedView;  
    /**
     * Filled in place by buildItems, so any holder of this list sees the new rows.
     */
    List<CollectedWare> items = new ArrayList<CollectedWare>();
	private View rootView;
	private AQuery aq;

	
	
	/**
	 * Rebuilds items from wareSearchInfos, so a reload of the list keeps one row per ware.
	 */
	final void buildItems() {
		items.clear();
		// wareSearchInfos must be set before this runs, since a null list throws here; an empty
		// list leaves items empty.
		for (WareSeachInfo wareInfo : wareSearchInfos) {
			CollectedWare item = new CollectedWare(this);
			// The shown price is the ware's discount and the original price is its sell price;
			// each row also keeps this fragment.
			item.distance = wareInfo.getAwayfrom();
			item.businessNo = wareInfo.getBusinessno();
			item.price = wareInfo.getDiscount();
			item.originalPrice = wareInfo.getSellprice();
			item.feature = wareInfo.getTags();
			item.wareId = wareInfo.getWareid();
			item.wareName = wareInfo.getWarename();
			item.logoUrl = wareInfo.getWarepic();
			
			items.add(item);
		}
		
	}


 
    
    @Override
	public void onItemClick(View view, int position) {
		// A click on a different view first resets the old selection, while a repeated click on
		// the same view keeps it.
		if (selectedView != null && selectedView != view) {
			selectedView.reset();
		}
		// Only a click reported at position 2 records the view, which must then be a
		// SelectableView or the cast fails. For example, after selecting A at position 2, a click
		// on B at position 0 resets A, but selectedView still points to A.
		if (position == 2) {
			selectedView = (SelectableView) view;
		}	
	}
	
	/**
	 * positionText is not used in the request; it is only handed to the callback along with the
	 * reply.
	 */
	void removeCollectedWare(String wareId, final String positionText) {

		StringBuffer url = new StringBuffer();
		url.append(getActivity().getResources().getString(R.string.baseurl)).append(
				getActivity().getResources().getString(
						R.string.delusercollectwareinfourl));
		Logger.log("memberbusinessurl===", url.toString(), Logger.INFO);
		Map<String, Object> params = new HashMap<String, Object>();
		// The user is named by the stored username, or by an empty string if none is saved, and
		// the ware by its id.
		params.put("username", preferences.getString("username", ""));
		params.put("wareid", wareId);
		Logger.log("url", url.toString(), Logger.INFO);
    	// Logs each parameter; the String cast holds because both values put in the map are
    	// Strings.
    	java.util.Set<Map.Entry<String, Object>> entries = params.entrySet();
    	for(Map.Entry<String, Object> e : entries)
    	  Logger.log(e.getKey(), (String) e.getValue(), Logger.INFO);
		aq.ajax(url.toString(), params, JSONObject.class,
				new RemoveCollectResponseCallback(UserCollectWareInfo.this, positionText));

	}
	
	private void loadCollectedWares() {

		StringBuffer url = new StringBuffer();
		url.append(getActivity().getResources().getString(R.string.baseurl)).append(
				getActivity().getResources().getString(
						R.string.usercollectwareinfourl));
		Logger.log("memberbusinessurl===", url.toString(), Logger.INFO);
		Map<String, Object> params = new HashMap<String, Object>();
		// The list is requested for the stored username only, with an empty string sent if none is
		// saved.
		params.put("username", preferences.getString("username", ""));
		Logger.log("url", url.toString(), Logger.INFO);
    	java.util.Set<Map.Entry<String, Object>> entries = params.entrySet();
    	for(Map.Entry<String, Object> e : entries)
    	  Logger.log(e.getKey(), (String) e.getValue(), Logger.INFO);
		aq.ajax(url.toString(), params, JSONObject.class,
				new CollectListResponseCallback(UserCollectWareInfo.this));

	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.view, new SelfFragment());
			fragmentTransaction.commit();
			break;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.usercollectwareinfo, container,
				false);
		listView = (ListViewCompat) rootView.findViewById(R.id.list);
		aq = new AQuery(rootView);
		aq.id(R.id.txtv_title).text("收藏夹");
		aq.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		preferences=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// Sent only after preferences and aq are set, because loadCollectedWares uses both.
		loadCollectedWares();
		return rootView;
	}





}
