/*
 * Listens for SMS broadcasts on the password-recovery screen. When the smsnumber extra equals one
 * fixed sender, it writes the fragment's verifyCode into the edt_username field.
 */
package com.calsania.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calsania.ui.activities.R;

class FindPwdSmsCodeReceiver extends BroadcastReceiver {

	final FindPWD2Fragment fragment;

	FindPwdSmsCodeReceiver(FindPWD2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String smsNumber = intent.getStringExtra("smsnumber");
		/* 只提取特定来源的短信验证码 */
		if (smsNumber != null && smsNumber.equals("10690000000")) {
			/* 将验证码填入输入框 */
			fragment.query.id(R.id.edt_username).text(fragment.verifyCode);
		}
	}
}
