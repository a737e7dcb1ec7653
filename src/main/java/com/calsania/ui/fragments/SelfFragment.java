/*
 * Community services menu. onCreateView hides the back button, sets the title and registers this
 * fragment as the click listener for three title texts and nine numbered buttons. onClick
 * dispatches on the view id. Buttons 01, 03, 04 and 09 replace the activity's R.id.view container
 * with another fragment. Buttons 02 and 05 to 08 only show a long toast.
 */
package com.calsania.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.calsania.ui.activities.R;

public class SelfFragment extends Fragment implements  View.OnClickListener {
	
	/**
	 * These fields are overwritten on every navigating click, so they hold only the latest manager
	 * and transaction.
	 */
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	
	private View contentView;
	private AQuery queryHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView=inflater.inflate(R.layout.activity_self, container, false);
		queryHelper=new AQuery(contentView);
		
		queryHelper.id(R.id.leftbtn_title).visibility(View.GONE);
		queryHelper.id(R.id.txtv_title).text("社区服务");
		
		queryHelper.id(R.id.txt_title1).clicked(this);
		queryHelper.id(R.id.txt_title2).clicked(this);
		queryHelper.id(R.id.txt_title3).clicked(this);
		
		queryHelper.id(R.id.but_practicetype01).clicked(this);
		queryHelper.id(R.id.but_practicetype02).clicked(this);
		queryHelper.id(R.id.but_practicetype03).clicked(this);
		queryHelper.id(R.id.but_practicetype04).clicked(this);
		queryHelper.id(R.id.but_practicetype05).clicked(this);
		queryHelper.id(R.id.but_practicetype06).clicked(this);
		queryHelper.id(R.id.but_practicetype07).clicked(this);
		queryHelper.id(R.id.but_practicetype08).clicked(this);
		queryHelper.id(R.id.but_practicetype09).clicked(this);
		
		return contentView;
	}
	
	@Override
	public void onClick(View v) {
		 
		// An id that matches no case falls through the switch with no action.
		switch(v.getId()){
		
		// replace removes the fragment currently in R.id.view, including this one, and adds the
		// new fragment. No back stack entry is added, so the system back key does not return here.
		case R.id.but_practicetype01://收藏
			fragmentManager=this.getActivity().getSupportFragmentManager();
			transaction=fragmentManager.beginTransaction(); 
			transaction.replace(R.id.view, new UserCollectWareInfo()); 
			transaction.commit();
			break;
		case R.id.but_practicetype02:
			// These five cases show the same long toast and do not navigate.
			Toast.makeText(this.getActivity(),
					"正在建设中...", Toast.LENGTH_LONG).show();
			break;
		case R.id.but_practicetype03://我的生活
			fragmentManager=this.getActivity().getSupportFragmentManager();
			transaction=fragmentManager.beginTransaction(); 
			transaction.replace(R.id.view, new MyLifeFragments()); 
			transaction.commit();
			break;
		case R.id.but_practicetype04://公益活动
			fragmentManager=this.getActivity().getSupportFragmentManager();
			transaction=fragmentManager.beginTransaction(); 
			transaction.replace(R.id.view, new VolunteerFragments()); 
			transaction.commit();
			break;
		case R.id.but_practicetype05:
			Toast.makeText(this.getActivity(),
					"正在建设中...", Toast.LENGTH_LONG).show();
			break;
		case R.id.but_practicetype06:
			Toast.makeText(this.getActivity(),
					"正在建设中...", Toast.LENGTH_LONG).show();
			break;
		case R.id.but_practicetype07:
			Toast.makeText(this.getActivity(),
					"正在建设中...", Toast.LENGTH_LONG).show();
			break;
		case R.id.but_practicetype08:
			Toast.makeText(this.getActivity(),
					"正在建设中...", Toast.LENGTH_LONG).show();
			break;
		// This case works like the 01, 03 and 04 cases, but its target is
		// EnvironmentalMonitoringItemFragments.
		case R.id.but_practicetype09://环境监测
			fragmentManager=this.getActivity().getSupportFragmentManager();
			transaction=fragmentManager.beginTransaction(); 
			transaction.replace(R.id.view, new EnvironmentalMonitoringItemFragments()); 
			transaction.commit();
			break;
		}

	}
	
}
