/*
 * Handles the second step of password recovery. onCreateView reads code and username from the
 * activity intent and registers a FindPwdSmsCodeReceiver for "smsrec" broadcasts. On btn_next,
 * validateInput gates submitReset, which posts usern and the MD5 of the new password to baseurl
 * plus findpwdurl. FindPwdResponseCallback receives the reply.
 */
package com.calsania.ui.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.calsania.ui.activities.LoginActivity;
import com.calsania.ui.activities.R;
import com.calsania.log.Logger;
import com.calsania.util.Encryptor;
import com.calsania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class FindPWD2Fragment extends Fragment implements OnClickListener {

	private FindPwdSmsCodeReceiver smsReceiver;
	private String username;
	private View rootView;
	String verifyCode;
	AQuery query;
	Map<String, String> params;

	/**
	 * Here the edt_username field holds the entered verification code. The checks run in order,
	 * and the first failure shows a toast and returns false. A null verifyCode never equals the
	 * text, so validation then always fails.
	 */
	private boolean validateInput() {
		if (TextUtils.isEmpty(query.id(R.id.edt_username).getText())) {
			ToastUtil
					.showToast(getActivity(), getResources()
							.getString(R.string.inputcode));
			return false;
		} else if (!query.id(R.id.edt_username).getText().toString()
				.equals(verifyCode)) {
			ToastUtil.showToast(getActivity(), "输入的验证码不正确，请重新输入！");
			return false;
		} else if (TextUtils.isEmpty(query.id(R.id.edt_pwd).getText())) {
			ToastUtil
					.showToast(getActivity(), getResources().getString(
							R.string.inputpwd));
			return false;
		} else if (TextUtils.isEmpty(query.id(R.id.edt_repwd).getText())) {
			ToastUtil.showToast(getActivity(), getResources().getString(
					R.string.inputrepwd));
			return false;
		} else if (!query.id(R.id.edt_pwd).getText().toString()
				.equals(query.id(R.id.edt_repwd).getText().toString())) {
			ToastUtil.showToast(getActivity(), getResources().getString(
					R.string.inputpwddiffer));
			return false;
		} else {
			return true;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			if (validateInput()) {
				submitReset();
			}

			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_findpwd2, container,
				false);
		query = new AQuery(rootView);
		query.id(R.id.btn_next).clicked(this);
		verifyCode = getActivity().getIntent().getStringExtra("code");
		username = getActivity().getIntent().getStringExtra("username");
		// params is built once with usern. submitReset adds pwd to it, so a second submit
		// overwrites the earlier hash.
		params = new HashMap<String, String>();
		params.put("usern", getActivity().getIntent().getStringExtra("username"));
		smsReceiver = new FindPwdSmsCodeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("smsrec");
		getActivity().registerReceiver(smsReceiver, filter);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void submitReset() {
		StringBuffer sb = new StringBuffer();
		sb.append(getActivity().getResources().getString(R.string.baseurl));
		sb.append(getActivity().getResources().getString(R.string.findpwdurl));
		// The password is sent only as its MD5 hash from Encryptor.
		params.put("pwd",
				Encryptor.encrypt("MD5", query.id(R.id.edt_pwd).getText()
						.toString()));
		Logger.log("url", sb.toString(), Logger.INFO);
		Set<Entry<String, String>> entrys = params.entrySet();
		for (Entry<String, String> entry : entrys) {
			// the password hash is kept out of the log
			Logger.log(entry.getKey(),
					"pwd".equals(entry.getKey()) ? "***" : entry.getValue(),
					Logger.INFO);
		}
		query.ajax(sb.toString(), params, JSONObject.class,
				new FindPwdResponseCallback(this));
	}

	/**
	 * finish ends the hosting activity, so going back from the login screen does not reopen the
	 * reset flow.
	 */
	final void goToLogin() {
		startActivity(new Intent(getActivity(), LoginActivity.class));
		getActivity().finish();
	}
}
