/*
 * Handles the first step of password recovery. The user types a phone number as the account name,
 * plus the captcha drawn in image_code. btn_sendcode checks both, then checkUsername posts the
 * name, and a FindPwdCheckUserCallback receives the reply. showResetPage recolors the activity's
 * step labels, stores code and username on the activity intent, and places FindPWD2Fragment in
 * frg_registeruser, which reads them.
 */
package com.calsania.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.CaptchaGenerator;
import com.calsania.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class FindPWD1Fragment extends Fragment implements OnClickListener {

	private View rootView;
	private CaptchaGenerator captchaManager;
	AQuery query;
	FragmentManager fragmentManager;
	SharedPreferences preferences;
	FragmentTransaction transaction;

	/**
	 * Returns whole hours from d1 to d2, truncated toward zero: 10:00:00 to 12:59:59 on the same
	 * day gives 2, and a d2 before d1 gives a negative count. Text that does not match "yyyy-MM-dd
	 * HH:mm:ss" throws ParseException. A span beyond int range makes parseInt throw
	 * NumberFormatException.
	 */
	final int hoursBetween(String d1, String d2) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(d1));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(d2));
		long time2 = cal.getTimeInMillis();
		long between_hours = (time2 - time1) / (1000 * 3600);
		return Integer.parseInt(String.valueOf(between_hours));
	}


	/**
	 * The URL and each parameter are logged before the post. The reply goes to
	 * FindPwdCheckUserCallback with this fragment.
	 */
	private void checkUsername() {
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.baseurl));
		sb.append(getResources().getString(R.string.checkuserurl));
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", query.id(R.id.edt_username).getText().toString());
		Logger.log("url", sb.toString(), Logger.INFO);
		Set<Entry<String, String>> entrys = params.entrySet();
		for (Entry<String, String> entry : entrys) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		query.ajax(sb.toString(), params, JSONObject.class,
				new FindPwdCheckUserCallback(this));
	}

	/**
	 * Posts an empty message and the edt_username text as mobile, and a VerifyCodeCallback
	 * receives the reply.
	 */
	final void sendSmsCode() {
		StringBuffer sb = new StringBuffer();
		sb.append("http://www.huiyuanyun.com:8088/sms.asmx/SendMessage");
		Map<String, String> params = new HashMap<String, String>();
		params.put("eid", "YOUR_SMS_EID");

		params.put("message", "");
		params.put("mobile", query.id(R.id.edt_username).getText().toString());
		Logger.log("url", sb.toString(), Logger.INFO);
		Set<Entry<String, String>> entrys = params.entrySet();
		for (Entry<String, String> entry : entrys) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		query.ajax(sb.toString(), params, JSONObject.class,
				new VerifyCodeCallback(this));
	}

	/**
	 * Set in onCreateView to the same EditText that query reaches as edt_username.
	 */
	EditText usernameInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendcode:
			// Checks run in order, and the first failure shows a toast and stops: a non-empty
			// name, a valid phone format, a non-empty captcha, then a matching captcha.
			if (TextUtils.isEmpty(usernameInput.getText())) {
				Toast.makeText(getActivity(), "请输入账户名称！", Toast.LENGTH_LONG).show();
				return;
			}
			if (!ToastUtil.isValidPhone(usernameInput.getText().toString())) {
				Toast.makeText(getActivity(), "请输入正确手机号！", Toast.LENGTH_LONG).show();
				return;
			}

			if (TextUtils.isEmpty(query.id(R.id.edt_code).getText())) {
				Toast.makeText(getActivity(), "请输入验证码！", Toast.LENGTH_LONG).show();
				return;
			} else if (!CaptchaGenerator.getInstance().getCode()
					.replace(" ", "")
					.equals(query.id(R.id.edt_code).getText().toString())) {
				Toast.makeText(getActivity(), "请输入正确验证码！", Toast.LENGTH_LONG).show();
				return;
			}
			checkUsername();
			break;
		case R.id.txt_look:
			// Draws a new image from the shared CaptchaGenerator instance, the same instance whose
			// getCode is compared on submit.
			query.id(R.id.image_code).getImageView()
					.setImageBitmap(CaptchaGenerator.getInstance().createImage());
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_findpwd1, container, false);
		preferences = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		usernameInput = (EditText) rootView.findViewById(R.id.edt_username);
		query = new AQuery(rootView);
		// The focus listener gets this fragment so it can act on the phone field when focus
		// changes.
		usernameInput.setOnFocusChangeListener(new FindPwdPhoneFocusListener(this));
		captchaManager = new CaptchaGenerator();
		query.id(R.id.image_code).getImageView()
				.setImageBitmap(CaptchaGenerator.getInstance().createImage());

		query.id(R.id.btn_sendcode).clicked(this);
		query.id(R.id.txt_look).clicked(this);

		return rootView;
	}

	/**
	 * The step labels are looked up through the activity because they sit outside this fragment's
	 * layout. Code and username ride on the activity intent so FindPWD2Fragment can read them in
	 * its onCreateView.
	 */
	final void showResetPage(String code, String username) {
		query.id(getActivity().findViewById(R.id.txt_phoneverification))
				.textColor(getResources().getColor(R.color.black));
		query.id(getActivity().findViewById(R.id.txt_registerover)).textColor(
				getResources().getColor(R.color.red1));
		fragmentManager = getActivity().getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		getActivity().getIntent().putExtra("code", code);
		getActivity().getIntent().putExtra("username", username);
		transaction.replace(R.id.frg_registeruser, new FindPWD2Fragment());

		transaction.commit();
	}

}
