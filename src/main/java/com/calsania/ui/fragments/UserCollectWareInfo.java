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
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calsania.defined.ItemClickListener;
import com.calsania.defined.ListViewCompat;
import com.calsania.defined.SelectableView;
import com.calsania.util.Logger;
import com.calsania.util.UtilPrompt;
import com.calsania.domain.WareSeachInfo;
import com.calsania.ui.activities.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCollectWareInfo extends Fragment implements OnClickListener,ItemClickListener{

	private SharedPreferences preferences;
	ListViewCompat listView;
	List<WareSeachInfo> wareSearchInfos;
	UserCollectWareAdapter adapter;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;

	private SelectableView selectedView;  
    List<CollectedWare> items = new ArrayList<CollectedWare>();
	private View rootView;
	private AQuery aq;

	
	
	/**
	 * Appends to items without clearing it, so each load of the list adds every ware again and
	 * duplicates accumulate.
	 */
	final void buildItems() {
		for (WareSeachInfo wareInfo : wareSearchInfos) {
			CollectedWare item = new CollectedWare(this);
			item.awayFrom = wareInfo.getAwayfrom();
			item.businessNo = wareInfo.getBusinessno();
			item.discount = wareInfo.getDiscount();
			item.sellPrice = wareInfo.getSellprice();
			item.tags = wareInfo.getTags();
			item.wareId = wareInfo.getWareid();
			item.wareName = wareInfo.getWarename();
			item.warePic = wareInfo.getWarepic();
			
			items.add(item);
		}
		
	}


 
    
    @Override
	public void onItemClick(View view, int position) {
		// Only one row stays in its selected state: a click on a different row resets the earlier
		// one.
		if (selectedView != null && selectedView != view) {
			selectedView.reset();
		}
		// Only a click reported with position 2 records the view as selected, and the cast assumes
		// such views are SelectableView.
		if (position == 2) {
			selectedView = (SelectableView) view;
		}	
	}
	
	/**
	 * warenoId goes to the server as "wareid", while wareId is what the reply callback matches
	 * against the local items.
	 */
	private void removeCollectedWare(String warenoId, final String wareId) {

		StringBuffer url = new StringBuffer();
		url.append(getActivity().getResources().getString(R.string.baseurl)).append(
				getActivity().getResources().getString(
						R.string.delusercollectwareinfourl));
		Logger.log("memberbusinessurl===", url.toString(), 113);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", preferences.getString("username", ""));
		params.put("wareid", warenoId);
		Logger.log("url", url.toString(), 113);
    	java.util.Set<Map.Entry<String, Object>> entries = params.entrySet();
    	for(Map.Entry<String, Object> e : entries)
    	  Logger.log(e.getKey(), (String) e.getValue(), 113);
		aq.ajax(url.toString(), params, JSONObject.class,
				new RemoveCollectResponseCallback(UserCollectWareInfo.this, wareId));

	}
	
	private void loadCollectedWares() {

		StringBuffer url = new StringBuffer();
		url.append(getActivity().getResources().getString(R.string.baseurl)).append(
				getActivity().getResources().getString(
						R.string.usercollectwareinfourl));
		Logger.log("memberbusinessurl===", url.toString(), 113);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", preferences.getString("username", ""));
		Logger.log("url", url.toString(), 113);
    	java.util.Set<Map.Entry<String, Object>> entries1 = params.entrySet();
    	for(Map.Entry<String, Object> e : entries1)
    	  Logger.log(e.getKey(), (String) e.getValue(), 113);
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
		loadCollectedWares();
		return rootView;
	}





}

class CollectListResponseCallback extends AjaxCallback<JSONObject> {

	private UserCollectWareInfo cxt;

	public CollectListResponseCallback(UserCollectWareInfo userCollectWareInfo) {
		super();
		this.cxt = userCollectWareInfo;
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
						JSONArray arr = result.getJSONArray("mywares");
						List<WareSeachInfo> searchInfos = new Gson().fromJson(arr.toString(), new TypeToken<List<WareSeachInfo>>(){}.getType());
						if (searchInfos != null) {
							cxt.wareSearchInfos = searchInfos;
							cxt.buildItems();
							// An empty "mywares" array leaves the adapter unset and shows no
							// message; a JSONException is dropped silently.
							if (cxt.wareSearchInfos != null && cxt.wareSearchInfos.size() > 0) {
								 if (cxt.adapter == null) {
									 // The adapter wraps items itself, so later additions and
									 // removals on items show up after notifyDataSetChanged
									 // without rebuilding it.
									 cxt.adapter = new UserCollectWareAdapter(cxt.getActivity(), cxt.items);
									 cxt.listView.setAdapter(cxt.adapter);
									 cxt.listView.setItemClickListener(cxt);	 		
								 }
								 cxt.adapter.notifyDataSetChanged();
							}
						}
					}

				} catch (JSONException e) {
				}
			}
			break;
		default:
			UtilPrompt.toast(cxt.getActivity(), "获取商家信息出错");
			break;
		}
	}
}

class RemoveCollectResponseCallback extends AjaxCallback<JSONObject> {

	private String wareId;
	private UserCollectWareInfo cxt;
	public RemoveCollectResponseCallback(UserCollectWareInfo ucwi,String wId) {
		this.wareId = wId;
		this.cxt = ucwi;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {

		int code = status.getCode();

		// Only status 200 is handled; any other code shows nothing.
		switch (code) {
		case 200:
			if (json == null) {

				UtilPrompt.toast(cxt.getActivity(), "取消收藏失败!");

				return;
			}
			try {
				// A "collectstatus" of 0 means the server removed the ware; any other value is
				// reported as failure.
				if (json.getJSONObject("result").getInt("collectstatus") == 0) {
					Iterator<CollectedWare> it = cxt.items.iterator();
					boolean flag = false;
					// Removes every entry with this id, not just the first, so duplicates from
					// repeated loads are all dropped.
					while (it.hasNext()) {
						// Throws NullPointerException if an item has a null wareId.
						if (it.next().wareId.equals(wareId)) {
							it.remove();
							flag = true;

						}
					}
					if (flag == true) {
						// adapter is only created once the list has loaded with at least one ware.
						cxt.adapter.notifyDataSetChanged();
					}
					UtilPrompt.toast(cxt.getActivity(), "取消收藏成功");
				} else {
					UtilPrompt.toast(cxt.getActivity(), "取消收藏失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}





/**
 * One row of the collection list, copied from a WareSeachInfo in buildItems; all fields are kept
 * as strings.
 */
class CollectedWare{

	final UserCollectWareInfo owner;

	public String businessNo,wareId,warePic,wareName,awayFrom,discount,sellPrice,tags;

	CollectedWare(UserCollectWareInfo owner) {
		this.owner = owner;
	}

}
