/*
 * Screen for viewing and editing the user's profile and changing the password. initView wires the
 * title, edit, update and birthday views to onClick, requests the profile, locks the fields and
 * builds the password popup in advance. The edit button alternates between unlocking the fields
 * and submitting them. The birthday field opens a wheel date picker. Server replies go to separate
 * callback classes that hold this activity.
 */
package com.calsania.ui.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.custom.datetime.wheelview.NumericWheelAdapter;
import com.custom.datetime.wheelview.WheelView;
import com.calsania.log.Logger;
import com.calsania.util.Encryptor;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/*
 * 个人中心：个人资料
 */
public class UserInfoActivity extends BaseActivity implements
		OnClickListener {

	AQuery query;
	SharedPreferences prefs;
	PopupWindow popupWindow;
	Dialog dateDialog;
	/**
	 * The parity of this count decides the edit button's action: even unlocks the fields, odd
	 * submits them and locks them again.
	 */
	private int editClickCount;// 编辑按钮点击次数
	private String username;
	static int minYear = 1950;
	/**
	 * This is evaluated once when the class is initialized, not each time the picker opens.
	 */
	static int maxYear = Calendar.getInstance().get(Calendar.YEAR);
	RadioButton maleRadio, femaleRadio;

	/**
	 * 修改密码
	 */
	final void changePassword(String oldpwdString, String newpwdString,
			String renewpwdString, AQuery dialogQuery) {

		// The checks stop at the first empty field, so each attempt shows at most one toast.
		boolean isValidate = true;
		if (TextUtils.isEmpty(oldpwdString)) {
			Toast.makeText(getApplicationContext(), "当前密码不能为空!",
					Toast.LENGTH_LONG).show();
			isValidate = false;
		} else if (TextUtils.isEmpty(newpwdString)) {
			Toast.makeText(getApplicationContext(), "新密码不能为空!", Toast.LENGTH_LONG)
					.show();
			isValidate = false;
		} else if (TextUtils.isEmpty(renewpwdString)) {
			Toast.makeText(getApplicationContext(), "确认密码不能为空!",
					Toast.LENGTH_LONG).show();
			isValidate = false;
		}
		if (isValidate) {
			// The new and confirmation values are compared only after all three fields are filled.
			// A mismatch shows a toast and sends nothing.
			if (renewpwdString.equals(newpwdString)) {

				Map<String, String> params = new HashMap<String, String>();
				// The account name comes from the "username" preference, and a missing value is
				// sent as an empty string.
				params.put("usern", prefs.getString("username", ""));
				// Both passwords are sent as Encryptor's MD5 output, never as the typed text.
				params.put("pwd", Encryptor.encrypt("MD5", oldpwdString));
				params.put("newpwd", Encryptor.encrypt("MD5", newpwdString));

				StringBuffer strUrl = new StringBuffer();
				strUrl.append(getResources().getString(R.string.baseurl))
						.append(getResources()
								.getString(R.string.userpwdmodifyurl));
				Logger.log("url", strUrl.toString(), Logger.INFO);
				for (Entry<String, String> entry : params.entrySet()) {
					// keep password hashes out of the log
					String value = entry.getKey().endsWith("pwd") ? "***" : entry.getValue();
					Logger.log(entry.getKey(), value, Logger.INFO);
				}
				query.ajax(strUrl.toString(), params, JSONObject.class,
						new PasswordChangeCallback(UserInfoActivity.this, dialogQuery));

			} else {
				Toast.makeText(getApplicationContext(), "两次输入密码不一致！",
						Toast.LENGTH_LONG).show();
			}

		}

	}
	
	/*
	 * 提交个人信息更新信息
	 */
	private void submitUserInfo() {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("membersn", prefs.getString("username", ""));
		params.put("membername", query.id(R.id.edt_1)
				.getText().toString());
		// Gender is sent as "1" when the male radio is checked and as "0" otherwise, including
		// when neither radio is checked.
		if(maleRadio.isChecked()) {
			params.put("gender", "1");
		} else {
			params.put("gender","0");
		}
		params.put("birthday", query.id(R.id.edt_3)
				.getText().toString());
		params.put("qqnumber", query.id(R.id.edt_4)
				.getText().toString());
		params.put("mailadd", query.id(R.id.edt_5)
				.getText().toString());
		
		StringBuffer strUrl = new StringBuffer();
		strUrl.append(getResources().getString(R.string.baseurl)).append(
				getResources().getString(R.string.modifyuserinfourl));
		Logger.log("url", strUrl.toString(), Logger.INFO);
		for (Entry<String, String> entry : params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		query.ajax(strUrl.toString(), params, JSONObject.class,
				new UserInfoUpdateCallback(UserInfoActivity.this));
	}

	private void showChangePasswordPopup() {

		// 首先得到整个布局的引用
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.activity_changpwd, null);
		final AQuery dialogQuery = new AQuery(view);

		// The width is the display width minus 10 pixels and the height is half the display
		// height. For example, a 720×1280 display gives a 710×640 popup.
		popupWindow = new PopupWindow(view, getWindow().getWindowManager()
				.getDefaultDisplay().getWidth() - 10, getWindow()
				.getWindowManager().getDefaultDisplay().getHeight() / 2);
		// A background drawable must be set for setOutsideTouchable to let outside touches dismiss
		// the popup.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#f8f6f6"));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		dialogQuery.id(R.id.txt_changepwd).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// txt_edit submits the three fields' current text. changePassword itself never dismisses
		// the popup.
		dialogQuery.id(R.id.txt_edit).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changePassword(dialogQuery.id(R.id.txt_oldpwd).getText()
						.toString(),
						dialogQuery.id(R.id.txt_newpwd).getText().toString(),
						dialogQuery.id(R.id.txt_conspwd).getText().toString(),
						dialogQuery);

			}
		});

	}
	
	/*
	 * 加载个人信息
	 */
	private void loadUserInfo(){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("membersn", prefs.getString("username", ""));
		
		StringBuffer strUrl = new StringBuffer();
		strUrl.append(getResources().getString(R.string.baseurl)).append(
				getResources().getString(R.string.userinfosurl));
		Logger.log("url", strUrl.toString(), Logger.INFO);
		for (Entry<String, String> entry : params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		// The reply goes to UserInfoLoadCallback, and this method returns before that reply
		// arrives.
		query.ajax(strUrl.toString(), params, JSONObject.class,
				new UserInfoLoadCallback(UserInfoActivity.this));
	}

	/**
	 * 禁用编辑
	 */
	private void disableEditing() {
		// This covers the same five inputs as enableEditing, so a new profile field must be added
		// to both methods.
		query.id(R.id.edt_1).getEditText().setEnabled(false);
		maleRadio.setEnabled(false);
		femaleRadio.setEnabled(false);
		query.id(R.id.edt_3).getEditText().setEnabled(false);
		query.id(R.id.edt_4).getEditText().setEnabled(false);
		query.id(R.id.edt_5).getEditText().setEnabled(false);
	}

	/**
	 * 使能编辑
	 */
	private void enableEditing() {
		query.id(R.id.edt_1).getEditText().setEnabled(true);
		maleRadio.setEnabled(true);
		femaleRadio.setEnabled(true);
		query.id(R.id.edt_3).getEditText().setEnabled(true);
		query.id(R.id.edt_4).getEditText().setEnabled(true);
		query.id(R.id.edt_5).getEditText().setEnabled(true);
	}

	/**
	 * 显示日期选择控件
	 */
	private void showDatePicker() {
		Calendar c = Calendar.getInstance();

		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH);// 因为这个月从0开始的，所以要加1
		int curDate = c.get(Calendar.DATE);

		// These are month numbers as strings, for months with 31 and 30 days. February is the only
		// month in neither list.
		String[] LongMonth = { "1", "3", "5", "7", "8", "10", "12" };
		String[] ShortMonth = { "4", "6", "9", "11" };
		final List<String> LongList = Arrays.asList(LongMonth);
		final List<String> ShortList = Arrays.asList(ShortMonth);
		// A new Dialog is built on every tap and stored in dateDialog, replacing the previous
		// reference.
		dateDialog = new Dialog(this);

		dateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View timechooseView = inflater.inflate(R.layout.time_layout, null);

		final WheelView year = (WheelView) timechooseView
				.findViewById(R.id.year);
		year.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		year.setCyclic(true);// 是否可循环滑动
		year.setLabel("年");
		// The item index is the year minus minYear, so minYear itself is item 0 and the next year
		// is item 1.
		year.setCurrentItem(curYear - minYear);

		final WheelView month = (WheelView) timechooseView
				.findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(true);
		month.setLabel("月");
		// The zero-based month works as the index unchanged, because item 0 of a 1–12 wheel is 1.
		month.setCurrentItem(curMonth);

		final WheelView day = (WheelView) timechooseView.findViewById(R.id.day);
		day.setCyclic(true);
		// The day range fits the current month. February gets 29 days in a Gregorian leap year
		// (divisible by 4 but not by 100, or divisible by 400) and 28 days otherwise.
		if (LongList.contains(String.valueOf(curMonth + 1))) {
			day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (ShortList.contains(String.valueOf(curMonth + 1))) {
			day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0) {
				day.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				day.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		day.setLabel("日");
		// Day items start at 1, so day d sits at index d − 1.
		day.setCurrentItem(curDate - 1);

		// The year listener receives the month and day wheels, and the month listener receives the
		// day and year wheels. The day wheel gets no listener.
		YearChangeListener listener1 = new YearChangeListener(this, LongList,
				month, day, ShortList);
		MonthChangeListener listener2 = new MonthChangeListener(this, LongList,
				day, ShortList, year);

		year.addChangingListener(listener1);
		month.addChangingListener(listener2);
		day.textSize = 22;
		month.textSize = 22;
		year.textSize = 22;

		Button bt = (Button) (timechooseView.findViewById(R.id.btn_datetime_sure));
		Button cal = (Button) timechooseView
				.findViewById(R.id.btn_datetime_cancel);
		bt.setOnClickListener(new DatePickConfirmListener(this, year, month, day));
		cal.setOnClickListener(new DialogDismissListener(this));
		dateDialog.setContentView(timechooseView);
		dateDialog.show();

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_userinfo);
		maleRadio=(RadioButton)findViewById(R.id.radio_rb1);
		femaleRadio=(RadioButton)findViewById(R.id.radio_rb2);
		
		// This preference file supplies the "username" value that every request in this class
		// sends.
		prefs = getSharedPreferences("config", MODE_PRIVATE);

		username = prefs.getString("username", "");
		Logger.log("username", username, Logger.INFO);
		query = new AQuery(this);
		query.id(R.id.txtv_title).text("我的帐户");
		query.id(R.id.txtv_title).clicked(this);
		query.id(R.id.btn_update).clicked(this);
		query.id(R.id.btn_edit).clicked(this);
		query.id(R.id.leftbtn_title).text(getResources().getString(R.string.back));
		// edt_3 takes clicks but never focus or a cursor, so tapping it opens the date picker
		// instead of the keyboard.
		query.id(R.id.edt_3).clicked(this);
		query.id(R.id.edt_3).getEditText().setCursorVisible(false);// 设置光标不可见
	    query.id(R.id.edt_3).getEditText().setFocusable(false);// 无焦点
	    query.id(R.id.edt_3).getEditText().setFocusableInTouchMode(false);// 触摸时也得不到焦点
	    
	    //加载用户个人信息
	    loadUserInfo();
		// The fields are locked as soon as the request starts, and they stay read-only until the
		// edit button is pressed.
		disableEditing();
		// The popup is built here but is only shown from onClick when btn_update is tapped.
		showChangePasswordPopup();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txtv_title:
			finish();
			break;
		case R.id.edt_3:
			showDatePicker();
			break;
		case R.id.btn_edit:

			if (editClickCount % 2 == 0) {
				query.id(R.id.btn_edit).text("保存");
				enableEditing();

			} else {
			    // This only starts the request. The label and the locks below change at once,
			    // before UserInfoUpdateCallback gets the reply.
			    submitUserInfo();
				query.id(R.id.btn_edit).text("编辑个人信息");
				disableEditing();
			}
			editClickCount++;
			break;
		case R.id.btn_update:
			// The isShowing guard keeps a second tap from showing the popup twice. The popup
			// appears centred and shifted 100 pixels down.
			if (popupWindow != null && !popupWindow.isShowing())
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 100);
			break;
		}
	}

}
