/*
 * Second step of phone registration, in which the user enters the SMS code and sets a password.
 * The username, community id, business zone code and expected code are read from the hosting
 * activity's intent. An SmsCodeReceiver listens for "smsrec" broadcasts while the screen is shown.
 * Tapping btn_next runs validateInput and, only when it passes, submitRegistration posts the form
 * through AQuery to a RegisterResponseCallback. showFinishPage unregisters the receiver, recolors
 * the step labels and swaps in the finish fragment; it assumes the receiver is still registered,
 * since unregistering twice throws IllegalArgumentException.
 */
package com.calsania.ui.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.util.Encryptor;
import com.calsania.util.ToastUtil;
import com.calsania.ui.activities.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PhoneVerificationCodeFragmentNext extends Fragment implements
		View.OnClickListener {
	private View rootView;
	AQuery aq;
	String verificationCode;
	/**
	 * Reused for every submit, so repeated taps overwrite the same keys rather than adding new
	 * ones.
	 */
	Map<String, String> registerParams;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private SmsCodeReceiver smsReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_phoneverificationnext,
				container, false);
		aq = new AQuery(rootView);

		aq.id(R.id.btn_next).clicked(this);
		registerParams = new HashMap<String, String>();
		registerParams.put("usern", getActivity().getIntent()
				.getStringExtra("usern"));
		// The communityid extra must be present because replace is called on it; commas are
		// stripped, e.g. "1,2" becomes "12".
		registerParams.put("communityid", getActivity().getIntent()
				.getStringExtra("communityid").replace(",", ""));
		registerParams.put("buszonecode", getActivity().getIntent()
				.getStringExtra("buszonecode"));
		// The code the user's input must match exactly in validateInput.
		verificationCode = getActivity().getIntent().getStringExtra("code");
		smsReceiver = new SmsCodeReceiver(this);
		IntentFilter intent=new IntentFilter();
		intent.addAction("smsrec");
		// Registered here and unregistered only in showFinishPage, so leaving the screen any other
		// way keeps it registered.
		getActivity().registerReceiver(smsReceiver,intent);
		return rootView;
	}

	/**
	 * Checks run in order and stop at the first failure, each showing its own toast: code empty,
	 * code differs from verificationCode, password empty, confirmation empty, password and
	 * confirmation differ. The code is typed into the edt_username field.
	 */
	private boolean validateInput() {
		if (TextUtils.isEmpty(aq.id(R.id.edt_username).getText())) {
			ToastUtil.showToast(this.getActivity(),
					this.getResources().getString(R.string.inputcode));
			return false;
		} else if (!aq.id(R.id.edt_username).getText().toString()
				.equals(verificationCode)) {
			ToastUtil.showToast(this.getActivity(), "输入的验证码不正确，请重新输入！");
			return false;
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_pwd).getText())) {
			ToastUtil.showToast(this.getActivity(),
					this.getResources().getString(R.string.inputpwd));
			return false;
		} else if (TextUtils.isEmpty(aq.id(R.id.edt_repwd).getText())) {
			ToastUtil.showToast(this.getActivity(),
					this.getResources().getString(R.string.inputrepwd));
			return false;
		} else if (!aq.id(R.id.edt_pwd).getText().toString()
				.equals(aq.id(R.id.edt_repwd).getText().toString())) {
			ToastUtil.showToast(this.getActivity(),
					this.getResources().getString(R.string.inputpwddiffer));
			return false;
		}
		return true;
	}
	 /**
	  * @description 提交个人注册信息
	  */
	private void submitRegistration() {
		StringBuffer sb = new StringBuffer();
		sb.append(
				this.getActivity().getResources().getString(R.string.baseurl))
				.append(this.getActivity().getResources()
						.getString(R.string.createuserurl));
		// Only the MD5 hash of the password is sent, and userkind is fixed to "2" for every
		// registration.
		registerParams.put("pwd", Encryptor.encrypt("MD5", aq.id(R.id.edt_pwd)
				.getText().toString()));
		registerParams.put("userkind", "2");
		Logger.log("url", sb.toString(), Logger.INFO);
		for (Map.Entry<String, String> entry : registerParams.entrySet()) {
			// the password hash is not written to the log
			if ("pwd".equals(entry.getKey())) {
				continue;
			}
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		// The call is asynchronous; the reply is handled by a RegisterResponseCallback holding
		// this fragment.
		aq.ajax(sb.toString(), registerParams, JSONObject.class,
				new RegisterResponseCallback(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}
	/**
	 * The step labels are looked up in the activity rather than rootView because they sit outside
	 * this fragment's layout.
	 */
	final void showFinishPage() {
		getActivity().unregisterReceiver(smsReceiver);
		aq.id(getActivity().findViewById(R.id.txt_registerover)).textColor(
				getResources().getColor(R.color.black));
		aq.id(getActivity().findViewById(R.id.txt_registerfinish)).textColor(
				getResources().getColor(R.color.red1));
		fragmentManager = getActivity().getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// The container is taken from whatever fragment currently sits at frg_registeruser; if
		// none is found, getId fails with a NullPointerException.
		fragmentTransaction.replace(
				fragmentManager.findFragmentById(R.id.frg_registeruser).getId(),
				new PhoneVerificationCodeFragmentFinish());
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			if (validateInput()) {
				submitRegistration();
			}
			break;
		default:
			break;
		}

	}
}
