/*
 * Main tabbed screen. Five bottom menu buttons each swap one fragment (HomeFragment,
 * SeachFragment, SelfFragment, SalesPromotionFragment, SettingFragment) into the R.id.view
 * container. The buttons are recolored so only the pressed one uses menubg. onCreate decides
 * whether to build the screen at all: when SplashActivity.loggedIn is false and the "startflag"
 * preference is not "1", it opens SplashActivity and finishes instead. onNewIntent runs initViews
 * again, which rebuilds the layout and returns to HomeFragment.
 */
package com.calsania.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.androidquery.AQuery;
import com.calsania.ui.fragments.HomeFragment;
import com.calsania.ui.fragments.SalesPromotionFragment;
import com.calsania.ui.fragments.SeachFragment;
import com.calsania.ui.fragments.SelfFragment;
import com.calsania.ui.fragments.SettingFragment;

public class MainActivity extends FragmentActivity implements OnClickListener {
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private Button[] menuButtons;

	static boolean exiting = false;

	private SharedPreferences preferences;
	/**
	 * Relies on initViews having filled menuButtons. Buttons are matched by view id, so a view
	 * whose id is none of the five leaves every button in menubg1.
	 */
	private void updateMenuSelection(View button) {
		for (Button menuBtn : menuButtons) {
			if (menuBtn.getId() == button.getId()) {
				menuBtn.setBackgroundColor(getResources().getColor(R.color.menubg));
			} else {
				menuBtn.setBackgroundColor(getResources().getColor(R.color.menubg1));
			}
		}
	}

	/**
	 * Each call inflates activity_main again, looks the five buttons up afresh, creates a new
	 * AQuery and puts a new HomeFragment in place, because onNewIntent also calls it.
	 */
	void initViews() {
		setContentView(R.layout.activity_main);
		Log.i("url====", getIntent().toURI());
		menuButtons = new Button[5];

		query = new AQuery(this);
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.view, new HomeFragment());
		// commitAllowingStateLoss does not throw when the activity state has already been saved,
		// which can happen when this runs from onNewIntent.
		transaction.commitAllowingStateLoss();

		menuButtons[0] = (Button) findViewById(R.id.btn_menu1);
		menuButtons[1] = (Button) findViewById(R.id.btn_menu2);
		menuButtons[2] = (Button) findViewById(R.id.btn_menu3);
		menuButtons[3] = (Button) findViewById(R.id.btn_menu4);
		menuButtons[4] = (Button) findViewById(R.id.btn_menu5);

		query.id(R.id.btn_menu1).clicked(this);
		query.id(R.id.btn_menu2).clicked(this);
		query.id(R.id.btn_menu3).clicked(this);
		query.id(R.id.btn_menu4).clicked(this);
		query.id(R.id.btn_menu5).clicked(this);
	}
	Handler handler = new MainHandler(this);
	@Override
	public void onClick(View view) {
		// Each click needs a fresh transaction, because a committed transaction cannot be reused.
		transaction = fragmentManager.beginTransaction();
		switch (view.getId()) {
		case R.id.btn_menu1:
			// Every tab switch shows the fragment container R.id.view and hides view1.
			query.id(R.id.view).getView().setVisibility(View.VISIBLE);
			query.id(R.id.view1).getView().setVisibility(View.GONE);
			transaction.replace(R.id.view, new HomeFragment());
			break;
		case R.id.btn_menu2:
			query.id(R.id.view).getView().setVisibility(View.VISIBLE);
			query.id(R.id.view1).getView().setVisibility(View.GONE);
			// Before SeachFragment is created, the search tab resets these extras to empty strings
			// on this activity's own intent.
			getIntent().putExtra("businessType", "");
			getIntent().putExtra("businessType", "");
			getIntent().putExtra("parentid", "");
			getIntent().putExtra("caption", "");
			transaction.replace(R.id.view, new SeachFragment());
			break;
		case R.id.btn_menu3:
			query.id(R.id.view).getView().setVisibility(View.VISIBLE);
			query.id(R.id.view1).getView().setVisibility(View.GONE);
			transaction.replace(R.id.view, new SelfFragment());
			break;
		case R.id.btn_menu4:
			query.id(R.id.view).getView().setVisibility(View.VISIBLE);
			query.id(R.id.view1).getView().setVisibility(View.GONE);
			transaction.replace(R.id.view, new SalesPromotionFragment());
			break;
		case R.id.btn_menu5:
			query.id(R.id.view).getView().setVisibility(View.VISIBLE);
			query.id(R.id.view1).getView().setVisibility(View.GONE);
			transaction.replace(R.id.view, new SettingFragment());
			break;
		default:
			break;
		}
		// The highlight changes at once, while commit only schedules the fragment swap on the main
		// thread.
		updateMenuSelection(view);
		transaction.commit();
	}

	private AQuery query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		preferences = getSharedPreferences("config", MODE_PRIVATE);
		// When loggedIn is true, the startflag preference is never read.
		if (!SplashActivity.loggedIn) {
			if ("1".equals(preferences.getString("startflag", ""))) {
				initViews();
			} else {
				// Because the activity finishes here, initViews does not run and no layout is set.
				startActivity(new Intent(getApplicationContext(), SplashActivity.class));
				finish();
			}
		} else {
			initViews();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		// Rebuilds the whole screen each time a new intent reaches this existing instance.
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
