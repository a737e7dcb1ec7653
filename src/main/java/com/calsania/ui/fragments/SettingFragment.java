/*
 * System settings screen built around a seven-entry menu list. onCreate builds the entry labels.
 * onCreateView inflates the layout, sets the title and connects the ListView to a
 * SettingListAdapter, with this fragment as the item click listener. onItemClick marks the tapped
 * row in the adapter and then acts on its position. Depending on the position, it opens an
 * activity, swaps the R.id.view container to another fragment, runs the version check request or
 * asks the user to confirm exiting.
 */
package com.calsania.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.ui.activities.AboutUsActivity;
import com.calsania.ui.activities.PhoneSetActivity;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.ServiceProtocolActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingFragment extends Fragment implements View.OnClickListener ,
		AdapterView.OnItemClickListener{
	
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	/**
	 * This is cached in onCreate, when the fragment is already attached, so getActivity returns
	 * the host there.
	 */
	Activity activity;

	private View contentView;
	AQuery queryHelper;
	List<String> menuItems;
	private SettingListAdapter adapter;	
	
	SharedPreferences preferences ;

	/* 
	 * 版本检测
	 */
	private void checkVersion(){
		
		StringBuffer url=new StringBuffer() ;
		// The version check runs only when external storage is in the mounted state. In any other
		// state, such as storage shared over USB, a toast asks the user to disconnect the USB
		// cable instead.
		String sdStatus = Environment.getExternalStorageState();		
		if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this.getActivity(),
					"请断开手机与电脑USB连接！", Toast.LENGTH_LONG).show();
		}
		else{
			url.append(this.getResources().getString(R.string. baseurl)).
					append(this.getResources().getString(R.string.getversioninfourl));
			Logger.log("url", url.toString(),Logger.INFO);
			
			// The version request sends no parameters, and VersionCheckCallback receives the JSON
			// reply.
			queryHelper.ajax(url.toString(), null, JSONObject.class, new VersionCheckCallback(SettingFragment.this));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// The tapped position is stored in the adapter, and the data is invalidated so the rows
		// redraw with the new selection before the action runs.
		adapter.setSelectedIndex(index);
		adapter.notifyDataSetInvalidated();
		
		// The cases match the order of menuItems in onCreate: 0 is the disclaimer, 1 feedback, 2
		// version check, 3 opening a shop, 4 care phone settings, 5 about us and 6 exit.
		// Reordering the labels means reordering these cases as well.
		switch (index) {
		case 0:
			Intent it=new Intent(this.getActivity(),ServiceProtocolActivity.class);
			startActivity(it);
			break;
		case 1:
			fragmentManager=this.getActivity().getSupportFragmentManager();
			transaction=fragmentManager.beginTransaction(); 
			transaction.replace(R.id.view, new FeedBackFragment()); 
			transaction.commit();
			break;
			
		case 2:checkVersion();
			
			break;
			
		case 3:
			fragmentManager=this.getActivity().getSupportFragmentManager();
			transaction=fragmentManager.beginTransaction(); 
			transaction.replace(R.id.view, new NewShopFragments()); 
			transaction.commit();
			break;
			
		case 4:startActivity(new Intent(this.getActivity(), PhoneSetActivity.class));
			
			break;

		case 5:
			Intent item1=new Intent(this.getActivity(),AboutUsActivity.class);
			startActivity(item1);
			
			break;
		case 6:
			// Exiting asks for confirmation first. Only the positive button runs
			// ExitConfirmListener; the negative button has a null listener and just closes the
			// dialog.
			AlertDialog.Builder alert=new AlertDialog.Builder(this.getActivity());
			alert.setTitle(R.string.prompt);
			alert.setMessage(R.string.exit_app);

			alert.setPositiveButton(R.string.confirm, new ExitConfirmListener(SettingFragment.this));
			alert.setNegativeButton(R.string.cancel,null);
			alert.create().show();
			
			
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		
		// The list is rebuilt on each onCreate with these seven labels in this order, and
		// onItemClick depends on that order.
		menuItems = new ArrayList<String>();
		menuItems.add("免责声明");
		menuItems.add("意见反馈");
		menuItems.add("检测新版本");
		menuItems.add("一键开店");
		menuItems.add("关爱电话设置");
		menuItems.add("关于我们");
		menuItems.add("退出");
	}
	
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        
            case 0:
                break;
            default:
                break;
        }
    }
    
	/**
	 * set_lv is looked up inside the inflated view, so this must run after inflation, as
	 * onCreateView does.
	 */
	private void initList(View view) {
		ListView lv_menu = (ListView) view.findViewById(R.id.set_lv);
		adapter = new SettingListAdapter(this);
		lv_menu.setAdapter(adapter);
		lv_menu.setOnItemClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		preferences=this.getActivity().getSharedPreferences("config",this.getActivity().MODE_PRIVATE);
		
		contentView = inflater.inflate(R.layout.activity_set,container,false);
		queryHelper = new AQuery(contentView);
		queryHelper.id(R.id.leftbtn_title).visibility(View.GONE);
		queryHelper.id(R.id.txtv_title).text(this.getResources()
				.getString(R.string.syssetting));
		initList(contentView);
		return contentView;
	}

}
