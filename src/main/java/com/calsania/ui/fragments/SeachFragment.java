/*
 * Product search screen. On view creation it reads the business type, parent id and caption from
 * the host activity's intent, adjusts the title bar, shows a progress dialog and requests results
 * with an empty name through requestSearch. The search button checks the keyword field with
 * checkKeyword and then calls searchWares, which posts to a different endpoint without the
 * community id. Both requests read the businessType field, go through the same AQuery helper and
 * pass the JSON reply to a callback object that holds this fragment. Two tabs switch between the
 * list view and the map view, and onStart builds the search-type popup using sizes that
 * onCreateView computes.
 */
package com.calsania.ui.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.domain.WareSeachInfo;
import com.calsania.ui.activities.DropdownPicker;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.SearchTypePopupImpl;
import com.calsania.ui.adapter.SearchAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SeachFragment extends Fragment implements View.OnClickListener {
	
	
	/**
	 * These are assigned only when the back button is pressed, and each press begins and commits a
	 * new transaction.
	 */
	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	
	private View contentView;
	AQuery queryHelper;
	List<WareSeachInfo> wareList;
	
	SearchAdapter adapter;
	ProgressDialog progressDialog ;
	
	/**
	 * This comes from the "businessType" intent extra and may be null; both request builders send
	 * a null here as an empty "bustype".
	 */
	String businessType;
	String parentId;
	String caption;
	
	private SharedPreferences preferences;
	
	PopupWindow popupWindow;
	/**
	 * popupWidth and popupHeight stay 0 until onCreateView sets them. onStart reads them, which
	 * works because the fragment lifecycle runs onCreateView before onStart.
	 */
	private int popupWidth;
	private int popupHeight;
	
	/**
	 * 查询商品信息
	 */
	private void requestSearch(String type){
		
		StringBuffer url=new StringBuffer() ;
		Map<String, String> params = new HashMap<String, String>();
		
		url.append(this.getActivity().getResources().getString(R.string. baseurl)).
				append(this.getActivity().getResources().getString(R.string.wareseachinfourl));
		
		// onCreateView passes an empty string as the type for the first load.
		params.put("name", type);
		
		if(businessType==null){
			params.put("bustype", "");
		}else{
			params.put("bustype", businessType);
		}
		
		// The community id comes from the "config" preferences and defaults to "". The preferences
		// field must be set before this call, and onCreateView sets it before calling
		// requestSearch.
		params.put("communitid", preferences.getString("communitid", ""));
		
		Logger.log("wareseachinfourl===", url.toString(),Logger.INFO);
		
		// Every parameter is logged, and a null value is logged as the literal placeholder "空值".
		for(Map.Entry<String, String> entry: params.entrySet()) {
			if(entry.getValue()!=null){
				Logger.log(entry.getKey(), entry.getValue(),Logger.INFO);
			}else{
				Logger.log(entry.getKey(), "空值",Logger.INFO);
			}							
		}
		// The request is asynchronous, so SearchResultCallback receives the JSONObject reply
		// later.
		queryHelper.ajax(url.toString(), params, JSONObject.class, new SearchResultCallback(SeachFragment.this));
	}

	
	/**
	 * 检查是否已输入关键词
	 */
	private boolean checkKeyword(){
		
		boolean ret=true;
		// TextUtils.isEmpty counts only null or zero-length text as empty, so a keyword made of
		// spaces passes. An empty field shows a long toast asking for a product name and returns
		// false.
		if (TextUtils.isEmpty(queryHelper.id(R.id.edt_keyword).getText())) {
			Toast.makeText(this.getActivity(),
					"请输入搜索商品名称", Toast.LENGTH_LONG).show();
			return !ret;
		}
		
		return ret;
	}
	
	/**
	 * 根据关键词查询商品
	 */
	private void searchWares(String keyword){
		

		
		// Unlike requestSearch, this uses the wareseachinfourl1 endpoint, sends no communitid and
		// passes the reply to KeywordSearchCallback.
		StringBuffer url=new StringBuffer() ;
		Map<String, String> params = new HashMap<String, String>();
		
		url.append(this.getActivity().getResources().getString(R.string. baseurl)).
				append(this.getActivity().getResources().getString(R.string.wareseachinfourl1));
		
		params.put("name", keyword);
		
		if(businessType==null){
			params.put("bustype", "");
		}else{
			params.put("bustype", businessType);
		}
		Logger.log("wareseachinfourl===", url.toString(),Logger.INFO);
		
		for(Map.Entry<String, String> entry: params.entrySet()) {
			if(entry.getValue()!=null){
				Logger.log(entry.getKey(), entry.getValue(),Logger.INFO);
			}
			else{
				Logger.log(entry.getKey(), "空值",Logger.INFO);
			}
									
		}		
		queryHelper.ajax(url.toString(), params, JSONObject.class, new KeywordSearchCallback(SeachFragment.this));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A new popup is built on every onStart and replaces the one held in popupWindow.
		// SearchTypeCallback is set as its listener.
		DropdownPicker popupWnd = new SearchTypePopupImpl();
		popupWindow = popupWnd.createPopup(this.getActivity(), "请选择搜索类型",
				popupWidth, popupHeight);
		popupWnd.setListener(new SearchTypeCallback(SeachFragment.this));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView=inflater.inflate(R.layout.activity_seach, container, false);
		queryHelper=new AQuery(contentView);
		
		
		preferences=this.getActivity().getSharedPreferences("config",this.getActivity().MODE_PRIVATE);
		
		businessType="";
		// getStringExtra returns null when the extra is absent.
		businessType=this.getActivity().getIntent().getStringExtra("businessType");
		parentId=this.getActivity().getIntent().getStringExtra("parentid");
		caption=this.getActivity().getIntent().getStringExtra("caption");
		
		queryHelper.id(R.id.txtv_title).text("搜商品");
		
		// When a parent id is present, the lay_public section is hidden and the caption extra
		// replaces the default title.
		if(!TextUtils.isEmpty(parentId)){
			queryHelper.id(R.id.lay_public).getView().setVisibility(View.GONE);
			queryHelper.id(R.id.txtv_title).text(caption);
		}
		
		// The dialog is shown before the first request is sent.
		progressDialog= ProgressDialog.show( this.getActivity(), "请稍等...", "获取数据中...", true);
		
		// The back button is shown with the label "返回" only when a business type was passed;
		// otherwise it is hidden.
		if(!TextUtils.isEmpty(businessType)){
			queryHelper.id(R.id.leftbtn_title).text("返回");
			
		}else{
			queryHelper.id(R.id.leftbtn_title).visibility(View.GONE);
		}
		
		requestSearch("");
		
		queryHelper.id(R.id.btn_seach).clicked(this);
		queryHelper.id(R.id.txt_list).clicked(this);
		queryHelper.id(R.id.txt_map).clicked(this);
		
		queryHelper.id(R.id.leftbtn_title).clicked(this);
		
		// The popup is half the screen width and a third of its height; for example, a 1080 x 1920
		// screen gives 540 x 640.
		popupWidth = this.getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
		popupHeight = this.getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3;
		
		// These starting backgrounds are the same ones the txt_list branch of onClick sets.
		queryHelper.id(R.id.txt_map).getTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.tabshape)); 
		queryHelper.id(R.id.txt_list).getTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.tabshapewhite)); 
		return contentView;
	}


	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		// The search runs only when checkKeyword returns true, and it uses the raw field text as
		// the keyword.
		case R.id.btn_seach://搜索
			
			if(checkKeyword())
				searchWares(queryHelper.id(R.id.edt_keyword).getText().toString());
				
			break;
			
		// The tapped tab gets tabshapewhite and the other tab gets tabshape. The list and map
		// views then switch visibility so that only one of them shows.
		case R.id.txt_list:
			
			queryHelper.id(R.id.txt_map).getTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.tabshape)); 
			
			queryHelper.id(R.id.txt_list).getTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.tabshapewhite)); 
			
			
			queryHelper.id(R.id.view).getListView().setVisibility(View.VISIBLE);
			queryHelper.id(R.id.mapview).getView().setVisibility(View.GONE);
			
			break;
			
		case R.id.txt_map:
			queryHelper.id(R.id.txt_list).getTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.tabshape)); 
			
			queryHelper.id(R.id.txt_map).getTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.tabshapewhite)); 
			
			queryHelper.id(R.id.view).getListView().setVisibility(View.GONE);
			queryHelper.id(R.id.mapview).getView().setVisibility(View.VISIBLE);			
		
			break;
			
		case R.id.leftbtn_title:
			fragmentManager=this.getActivity().getSupportFragmentManager();
			transaction=fragmentManager.beginTransaction(); 
			
			// parentId is written back into the activity's intent before the swap, so the
			// "parentid" extra is still there for code that reads the intent later.
			this.getActivity().getIntent().putExtra("parentid", parentId);
			transaction.replace(R.id.view, new PracticeTypesFragments()); 
			transaction.commit();
			
			break;
		}

	}

}
