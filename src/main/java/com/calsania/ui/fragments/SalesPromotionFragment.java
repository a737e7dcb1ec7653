/*
 * Community message screen inside a slide menu. The menu lists eleven category names, and a chosen
 * item is handled by a CommunityItemClickListener given this fragment. On create it opens a
 * progress dialog and requests messages with an empty practicetypeid. The title's left button
 * toggles the menu.
 */
package com.calsania.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.androidquery.AQuery;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.SlideHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SalesPromotionFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	AQuery aq;
	private SlideHolder  slideHolder;
	ProgressDialog progressDialog;
	private SharedPreferences preferences;
	FragmentManager fragmentManager;
	/**
	 * Parallel arrays: menu position i pairs with typeIds[i], so both must keep the same length
	 * and order. Position 0 pairs with the empty id, the same value onCreateView sends on the
	 * first load.
	 */
	private String[] typeNames={"全部","社区","物业","教育","医疗","餐饮","文娱","旅游","养老","家政","其它"};
	String[] typeIds={"","1010","1009","1008","1005","1002","1003","1001","1006","1004","1007"};
	/**
	 * Sends flag "1", the stored username as receiver (empty if none), the given type id and an
	 * empty recorduser; preferences and aq must already be set.
	 */
	final void sendCommunityMessage(String practicetypeId){
		Map<String,String> params=new HashMap<String,String>();
		params.put("flag", "1");
		params.put("receiveuserid", preferences.getString("username", ""));
		params.put("practicetypeid", practicetypeId);
		params.put("recorduser", "");
		StringBuffer sb=new StringBuffer();
		sb.append(this.getActivity().getResources().getString(R.string.baseurl)).append(this.getActivity().getResources().getString(R.string.communitymsgurl));
		aq.ajax(sb.toString(), params, JSONObject.class, new CommunityMessageResponseCallback(this));
	}
	/**
	 * One map per name under the key "text", which the SimpleAdapter binds to txtv_popwinitem, so
	 * list positions match the typeNames indexes.
	 */
	public List<Map<String,String>> buildTypeList(){
		List<Map<String,String>> types=new ArrayList<Map<String,String>>();
		for(int i=0;i<this.typeNames.length;i++){
			Map<String,String> map=new HashMap<String,String>();
			map.put("text", this.typeNames[i]);
			types.add(map);
		}
		return types;
	} 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_slidemenu,
				container, false);
		preferences = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		aq=new AQuery(rootView);
		aq.id(R.id.txtv_title).text("社区微信");
		aq.id(R.id.leftbtn_title).clicked(this);
		slideHolder=(SlideHolder)rootView.findViewById(R.id.slideHolder);
		SimpleAdapter adapter=new SimpleAdapter(getActivity(),buildTypeList(),R.layout.activity_popwinitem,new String[]{"text"},new int[]{R.id.txtv_popwinitem});
		aq.id(R.id.lstv_public).adapter(adapter).checked(true).itemClicked(new CommunityItemClickListener(this));
		progressDialog = ProgressDialog.show(this.getActivity(),
				"请稍等...", "获取数据中...", true);
		// Called last, after preferences and aq are assigned, because sendCommunityMessage reads
		// both.
		sendCommunityMessage("");
		return rootView;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			// postToggle opens the slide menu if closed and closes it if open.
			slideHolder.postToggle();
			break;
		default:
			break;
		}
		
	}

}
