/*
 * Volunteer application form. onCreateView inflates the layout and turns several text fields into
 * tap targets. Those fields open option popups built from string-array resources, or a date
 * dialog. It then shows one progress dialog and starts three requests: user info, the service list
 * and volunteer status. onClick routes taps by view id. The date dialog reports back through
 * dateField. submit checks the required fields in a fixed order and posts the form with the saved
 * username and the sid, seversDate and sidName fields.
 */
package com.calsania.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.custom.datetime.wheelview.NumericWheelAdapter;
import com.custom.datetime.wheelview.WheelView;
import com.calsania.log.Logger;
import com.calsania.ui.activities.DropdownPicker;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.StringArrayMenuAdapter;
import com.calsania.ui.activities.VolunteerProtocolActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VolunteerFragments extends Fragment implements View.OnClickListener {

	private View rootView;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	AQuery aq;
	ProgressDialog progressDialog;
	PopupWindow sexPopup, eduPopup, serviceTimePopup, experiencePopup,
			projectPopup;
	/**
	 * When valid is false, submit shows errorMsg and sends nothing. valid starts as true and
	 * errorMsg as null.
	 */
	boolean valid = true;
	String errorMsg;
	/**
	 * Popup size: the display size less 100 px in width and 400 px in height, set in onCreateView.
	 */
	int screenWidth, screenHeight;
	/**
	 * Bounds of the year wheel. maxYear is read once when the class loads, so it stays at that
	 * year for the life of the process.
	 */
	static int minYear = 1950;
	static int maxYear = Calendar.getInstance().get(Calendar.YEAR);
	Dialog dateDialog;
	/**
	 * Holds the id of the tapped date field, edt_4 or edt_11.
	 */
	int dateField;
	/**
	 * Sent unchanged by submit as sid, seversdate and sidname; nothing in this class assigns them.
	 */
	String sid, seversDate, sidName;
	SharedPreferences prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.activity_volunteer, container, false);

		WindowManager wm = getActivity().getWindowManager();
		// For example, a 1080 x 1920 display gives popups of 980 x 1520.
		screenWidth = wm.getDefaultDisplay().getWidth() - 100;
		screenHeight = wm.getDefaultDisplay().getHeight() - 400;

		aq = new AQuery(rootView);
		aq.id(R.id.leftbtn_title).text(
				getResources().getString(R.string.back));
		aq.id(R.id.txtv_title).text("志愿者申请");

		aq.id(R.id.leftbtn_title).clicked(this);
		aq.id(R.id.btn_edit).clicked(this);
		aq.id(R.id.txt_protocol).clicked(this);
		aq.id(R.id.edt_2).clicked(this);
		// Cursor and focus are turned off so a tap opens the popup or date dialog instead of the
		// keyboard. The same setup is repeated for edt_3, edt_4, edt_6, edt_7, edt_8 and edt_11.
		aq.id(R.id.edt_2).getEditText().setCursorVisible(false);
		aq.id(R.id.edt_2).getEditText().setFocusable(false);
		aq.id(R.id.edt_2).getEditText().setFocusableInTouchMode(false);

		aq.id(R.id.edt_3).clicked(this);
		aq.id(R.id.edt_3).getEditText().setCursorVisible(false);
		aq.id(R.id.edt_3).getEditText().setFocusable(false);
		aq.id(R.id.edt_3).getEditText().setFocusableInTouchMode(false);

		aq.id(R.id.edt_4).clicked(this);
		aq.id(R.id.edt_4).getEditText().setCursorVisible(false);
		aq.id(R.id.edt_4).getEditText().setFocusable(false);
		aq.id(R.id.edt_4).getEditText().setFocusableInTouchMode(false);

		aq.id(R.id.edt_6).clicked(this);
		aq.id(R.id.edt_6).getEditText().setCursorVisible(false);
		aq.id(R.id.edt_6).getEditText().setFocusable(false);
		aq.id(R.id.edt_6).getEditText().setFocusableInTouchMode(false);

		aq.id(R.id.edt_7).clicked(this);
		aq.id(R.id.edt_7).getEditText().setCursorVisible(false);
		aq.id(R.id.edt_7).getEditText().setFocusable(false);
		aq.id(R.id.edt_7).getEditText().setFocusableInTouchMode(false);

		aq.id(R.id.edt_8).clicked(this);
		aq.id(R.id.edt_8).getEditText().setCursorVisible(false);
		aq.id(R.id.edt_8).getEditText().setFocusable(false);
		aq.id(R.id.edt_8).getEditText().setFocusableInTouchMode(false);

		aq.id(R.id.edt_11).clicked(this);
		aq.id(R.id.edt_11).getEditText().setCursorVisible(false);
		aq.id(R.id.edt_11).getEditText().setFocusable(false);
		aq.id(R.id.edt_11).getEditText().setFocusableInTouchMode(false);

		// prefs must be set before the load calls below, which read the saved username from it.
		prefs = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);

		// p is reused for each popup, so each setListener call attaches to the adapter built just
		// before it.
		DropdownPicker p = new StringArrayMenuAdapter(getActivity()
				.getResources().getStringArray(R.array.sex));
		sexPopup = p.createPopup(getActivity(), "性别", screenWidth, screenHeight);
		p.setListener(new GenderPickListener(this));

		p = new StringArrayMenuAdapter(getActivity().getResources()
				.getStringArray(R.array.eduleve));
		eduPopup = p.createPopup(getActivity(), "文化程度", screenWidth,
				screenHeight);
		p.setListener(new OptionPickListener(this));

		p = new StringArrayMenuAdapter(getActivity().getResources()
				.getStringArray(R.array.servicetime));
		serviceTimePopup = p.createPopup(getActivity(), "服务时间", screenWidth,
				screenHeight);
		p.setListener(new TimeSlotPickListener(this));

		p = new StringArrayMenuAdapter(getActivity().getResources()
				.getStringArray(R.array.isvolunteer));
		experiencePopup = p.createPopup(getActivity(), "志愿经验", screenWidth,
				screenHeight);
		p.setListener(new YesNoPickListener(this));

		// One progress dialog covers all three requests. AQuery runs them asynchronously, so their
		// replies can arrive in any order.
		progressDialog = ProgressDialog.show(getActivity(), "请稍等...", "获取数据中...",
				true);

		loadUserInfo();
		loadVolunteerServer();
		loadIsVolunteer();

		return rootView;
	}

	/**
	 * Checks the form in a fixed order and stops at the first problem with a long toast. For
	 * example, a blank edt_3 with edt_1 and edt_2 filled shows only the education message. Only
	 * when every check passes does it build the parameter map and post it, and ShowMessageCallback
	 * handles the reply.
	 */
	private void submit() {

		if (!valid) {
			Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_1).getText())) {

			Toast.makeText(getActivity(), "姓名不能为空！", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_2).getText())) {

			Toast.makeText(getActivity(), "性别不能为空！", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_3).getText())) {

			Toast.makeText(getActivity(), "文化程度不能为空！", Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_4).getText())) {

			Toast.makeText(getActivity(), "出生年月不能为空！", Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_5).getText())) {

			Toast.makeText(getActivity(), "特长技能不能为空！", Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_6).getText())) {

			Toast.makeText(getActivity(), "服务项目不能为空！", Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_7).getText())) {

			Toast.makeText(getActivity(), "服务时间不能为空！", Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_8).getText())) {

			Toast.makeText(getActivity(), "志愿者经验不能为空！", Toast.LENGTH_LONG)
					.show();
		} else if (!aq.id(R.id.chk_agree).getCheckBox().isChecked()) {

			Toast.makeText(getActivity(), "请勾选志愿者服务条款！", Toast.LENGTH_LONG)
					.show();
		} else {

			// The registration number, institution and date are required only when experience
			// reads 有. Otherwise they are sent as they stand, possibly empty.
			if (aq.id(R.id.edt_8).getText().toString().equals("有")) {

				if (TextUtils.isEmpty(aq.id(R.id.edt_9).getText())) {

					Toast.makeText(getActivity(), "注册号不能为空！", Toast.LENGTH_LONG)
							.show();
					return;
				}
				if (TextUtils.isEmpty(aq.id(R.id.edt_10).getText())) {

					Toast.makeText(getActivity(), "注册机构不能为空！", Toast.LENGTH_LONG)
							.show();
					return;
				}
				if (TextUtils.isEmpty(aq.id(R.id.edt_11).getText())) {

					Toast.makeText(getActivity(), "注册日期不能为空！", Toast.LENGTH_LONG)
							.show();
					return;
				}

			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("membername", aq.id(R.id.edt_1).getText().toString()); // 姓名
			// Any edt_2 text other than 男 is sent as gender 2.
			if (aq.id(R.id.edt_2).getText().toString().equals("男"))
				params.put("gender", "1");
			else
				params.put("gender", "2");

			params.put("birthday", aq.id(R.id.edt_4).getText().toString()); // 出生日期
			params.put("edulevel", aq.id(R.id.edt_3).getText().toString()); // 学历
			params.put("regid", aq.id(R.id.edt_9).getText().toString());
			// If no username was saved in the config preferences, membersn is sent as an empty
			// string.
			params.put("membersn", prefs.getString("username", ""));
			params.put("sid", sid);
			params.put("reginstit", aq.id(R.id.edt_10).getText().toString());
			SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");

			// This field can only be empty when experience is not 有. In that case today's date is
			// sent in yyyy-MM-dd form.
			if (TextUtils.isEmpty(aq.id(R.id.edt_11).getText()))
				params.put("regdate", dfDate.format(new Date()));
			else
				params.put("regdate", aq.id(R.id.edt_11).getText().toString());

			params.put("ability", aq.id(R.id.edt_5).getText().toString());

			params.put("seversdate", seversDate);

			params.put("sidname", sidName);

			StringBuffer url = new StringBuffer();
			url.append(getResources().getString(R.string.baseurl)).append(
					getResources().getString(R.string.createvolunteerurl));
			// The URL and every parameter are logged at Logger.INFO.
			Logger.log("url", url.toString(), Logger.INFO);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
			}
			// With a parameter map, AQuery sends the fields as a POST form.
			aq.ajax(url.toString(), params, JSONObject.class,
					new ShowMessageCallback(this));
		}

	}

	@Override
	public void onClick(View v) {

		// Taps on ids not listed here fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.leftbtn_title:

			// Back swaps in SelfFragment without adding to the back stack, so this form is not
			// restored by the system back button.
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.view, new SelfFragment());
			fragmentTransaction.commit();
			break;
		case R.id.txt_protocol:
			Intent intent = new Intent(getActivity(),
					VolunteerProtocolActivity.class);
			startActivity(intent);
			break;
		case R.id.edt_6:

			if (!eduPopup.isShowing())
				projectPopup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case R.id.edt_2:

			// The popup is shown only when it is not already showing, so repeated taps do not open
			// it twice.
			if (!sexPopup.isShowing())
				sexPopup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.edt_8:

			if (!eduPopup.isShowing())
				experiencePopup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.edt_3:

			if (!eduPopup.isShowing())
				eduPopup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// edt_4 and edt_11 both open the same date picker, which fills the field tapped.
		case R.id.edt_4:
		case R.id.edt_11:
			dateField = v.getId();
			showDatePicker();
			break;
		case R.id.btn_edit:
			submit();

			break;

		case R.id.edt_7:
			if (!eduPopup.isShowing())
				serviceTimePopup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a year/month/day wheel dialog set to today, with the day range matched to the current
	 * month. It attaches year and month change listeners and OK/cancel buttons. A new Dialog is
	 * created on each call and kept in dateDialog.
	 */
	private void showDatePicker() {

		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH);// 获得当前月份
		int curDate = c.get(Calendar.DATE);// 获得当前日

		// Month numbers are kept as strings and compared with String.valueOf(curMonth + 1).
		// February is in neither list, so it takes the leap-year branch.
		final List<String> longMonth = Arrays.asList("1", "3", "5", "7", "8",
				"10", "12");
		final List<String> shortMonth = Arrays.asList("4", "6", "9", "11");

		dateDialog = new Dialog(getActivity());
		dateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The layout is inflated with no parent because setContentView attaches it to the dialog
		// later.
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getApplicationContext().getSystemService(
						getActivity().getApplicationContext().LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.time_layout, null);

		WheelView year = (WheelView) v.findViewById(R.id.year);
		year.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		year.setCyclic(true);
		year.setLabel("年");
		// The current year is the last item of minYear..maxYear.
		year.setCurrentItem(curYear - minYear);

		WheelView month = (WheelView) v.findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(true);
		month.setLabel("月");
		// Calendar.MONTH is zero-based, so it is already the index of the matching 1..12 item:
		// March is 2 and selects the item 3.
		month.setCurrentItem(curMonth);

		WheelView day = (WheelView) v.findViewById(R.id.day);
		day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据

		if (longMonth.contains(String.valueOf(curMonth + 1))) {
			day.setAdapter(new NumericWheelAdapter(1, 31));

		} else if (shortMonth.contains(String.valueOf(curMonth + 1))) {
			day.setAdapter(new NumericWheelAdapter(1, 30));

		} else {
			// Leap-year rule: divisible by 4 but not by 100, or divisible by 400. A year divisible
			// by 400 gets 29 days; one divisible by 100 but not 400 gets 28.
			if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0) {
				day.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				day.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		day.setLabel("日");
		// Day items start at 1, so the 15th is item 14.
		day.setCurrentItem(curDate - 1);

		// Each listener gets both month lists and the other wheels, the same inputs used above to
		// choose the day range.
		YearWheelListener listener = new YearWheelListener(this,
				longMonth, month, day, shortMonth);
		MonthWheelListener listener2 = new MonthWheelListener(this,
				longMonth, day, shortMonth, year);

		year.addChangingListener(listener);
		month.addChangingListener(listener2);

		// 设置文字大小
		day.textSize = 22;
		month.textSize = 22;
		year.textSize = 22;
		// 设置按钮
		Button btn_sure = (Button) v.findViewById(R.id.btn_datetime_sure);
		Button btn_cancle = (Button) v.findViewById(R.id.btn_datetime_cancel);

		// 添加监听事件
		btn_sure.setOnClickListener(new DateConfirmClickListener(this, year,
				month, day));
		btn_cancle.setOnClickListener(new DismissClickListener(this));

		// 设置对话框中显示的View
		dateDialog.setContentView(v);
		dateDialog.show();

	}

	/**
	 * Requests the volunteer service list. With null params AQuery issues a GET, and
	 * ServiceListCallback handles the reply.
	 */
	private void loadVolunteerServer() {

		StringBuffer url = new StringBuffer();
		url.append(getResources().getString(R.string.baseurl)).append(
				getResources().getString(R.string.volunteserversurl));
		Logger.log("url", url.toString(), Logger.INFO);

		aq.ajax(url.toString(), null, JSONObject.class,
				new ServiceListCallback(this));
	}

	/**
	 * Posts the saved username as membersn to the user info URL after logging the URL and each
	 * parameter. UserInfoCallback handles the reply.
	 */
	private void loadUserInfo() {

		Map<String, String> params = new HashMap<String, String>();

		params.put("membersn", prefs.getString("username", ""));
		StringBuffer url = new StringBuffer();
		url.append(getResources().getString(R.string.baseurl)).append(
				getResources().getString(R.string.userinfosurl));
		Logger.log("url", url.toString(), Logger.INFO);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		aq.ajax(url.toString(), params, JSONObject.class,
				new UserInfoCallback(this));
	}

	/**
	 * The membersn lookup is answered through IsVolunteerCallback.
	 */
	private void loadIsVolunteer() {

		// Same request shape as loadUserInfo, sent to isvolunteerurl.
		Map<String, String> params = new HashMap<String, String>();
		params.put("membersn", prefs.getString("username", ""));
		StringBuffer url = new StringBuffer();
		url.append(getResources().getString(R.string.baseurl)).append(
				getResources().getString(R.string.isvolunteerurl));
		Logger.log("url", url.toString(), Logger.INFO);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		aq.ajax(url.toString(), params, JSONObject.class,
				new IsVolunteerCallback(this));
	}

}
