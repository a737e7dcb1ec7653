/*
 * Variant of the tabbed main screen that opens on SalesPromotionFragment with the fourth menu
 * button highlighted. Its five buttons swap fragments into R.id.view the same way as the main
 * screen. It registers with ActivityCollector and takes over the back key. The first press shows a
 * "press again to exit" toast and posts a message to ExitHandler. A press while the static exiting
 * flag is true finishes the activity and ends the process.
 */
package com.calsania.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.androidquery.AQuery;
import com.calsania.app.ActivityCollector;
import com.calsania.util.ToastUtil;
import com.calsania.ui.fragments.HomeFragment;
import com.calsania.ui.fragments.SalesPromotionFragment;
import com.calsania.ui.fragments.SeachFragment;
import com.calsania.ui.fragments.SelfFragment;
import com.calsania.ui.fragments.SettingFragment;

public class MainActivityPushMessage extends FragmentActivity implements OnClickListener {
	private AQuery query;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private Button[] menuButtons;
	
	/**
	 * Because it is static, one value is shared by every instance of this class for the life of
	 * the process.
	 */
	static boolean exiting = false;
	
	/**
	 * A button whose id matches gets menubg and all the others get menubg1. menuButtons must be
	 * filled before this is called.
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
	
	@Override
	public void onClick(View view) {
		transaction = fragmentManager.beginTransaction();
		switch (view.getId()) {
		case R.id.btn_menu1:
			transaction.replace(R.id.view, new HomeFragment());
			break;
		case R.id.btn_menu2:
			// Only businessType is cleared before SeachFragment is shown.
			getIntent().putExtra("businessType", "");
			transaction.replace(R.id.view, new SeachFragment());
			break;
		case R.id.btn_menu3:
			transaction.replace(R.id.view, new SelfFragment());
			break;
		case R.id.btn_menu4:
			transaction.replace(R.id.view, new SalesPromotionFragment());
			break;
		case R.id.btn_menu5:
			transaction.replace(R.id.view, new SettingFragment());
			break;
		default:
			break;
		}
		updateMenuSelection(view);
		transaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		menuButtons = new Button[5];
		menuButtons[0] = (Button) findViewById(R.id.btn_menu1);
		menuButtons[1] = (Button) findViewById(R.id.btn_menu2);
		menuButtons[2] = (Button) findViewById(R.id.btn_menu3);
		menuButtons[3] = (Button) findViewById(R.id.btn_menu4);
		menuButtons[4] = (Button) findViewById(R.id.btn_menu5);

		// 默认显示促销fragment
		query = new AQuery(this);
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.view, new SalesPromotionFragment());
		transaction.commit();
		// Highlights btn_menu4 to match the default fragment; the button lookups above must come
		// first so menuButtons is filled.
		updateMenuSelection(query.id(R.id.btn_menu4).getView());
		
		query.id(R.id.btn_menu1).clicked(this);
		query.id(R.id.btn_menu2).clicked(this);
		query.id(R.id.btn_menu3).clicked(this);
		query.id(R.id.btn_menu4).clicked(this);
		query.id(R.id.btn_menu5).clicked(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super means the default back handling, which would
		// finish the activity, never starts for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void handleBackPress() {
		// While exiting is false, message 0 reaches handler after 100 ms; what that message
		// changes is up to ExitHandler.
		if (!exiting) {
			ToastUtil.showToast(getApplicationContext(), "再按一次退出社区宝程序");
			handler.sendEmptyMessageDelayed(0, 100);
		} else {
			finish();
			// System.exit(0) ends the whole process, not only this activity.
			System.exit(0);
		}
	}
	Handler handler = new ExitHandler(this);
	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the five button references each time the activity becomes visible. This relies
		// on onCreate having already created the array.
		menuButtons[0] = (Button) findViewById(R.id.btn_menu1);
		menuButtons[1] = (Button) findViewById(R.id.btn_menu2);
		menuButtons[2] = (Button) findViewById(R.id.btn_menu3);
		menuButtons[3] = (Button) findViewById(R.id.btn_menu4);
		menuButtons[4] = (Button) findViewById(R.id.btn_menu5);
	}
}
