/*
 * When the username field loses focus, its text is checked with ToastUtil.isValidPhone, and a long
 * toast asks for a correct phone number if the check fails. Gaining focus does nothing.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.Toast;

import com.calsania.util.ToastUtil;

class FindPwdPhoneFocusListener implements View.OnFocusChangeListener
{

	final FindPWD1Fragment fragment;

	FindPwdPhoneFocusListener(FindPWD1Fragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus)
		{
			if (!ToastUtil.isValidPhone(fragment.usernameInput.getText().toString()))
			{
				Toast.makeText(fragment.getActivity(), "请输入正确手机号！",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
