/*
 * Validates the phone number when its field loses focus. A number that passes
 * ToastUtil.isValidPhone sets verifyCode to "1" and starts fragment.checkUserExists, and an
 * invalid one shows a toast. Gaining focus does nothing.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.Toast;

import com.calsania.util.ToastUtil;

class PhoneFocusListener implements View.OnFocusChangeListener {

    PhoneFocusListener(PhoneVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    final PhoneVerificationCodeFragment fragment;

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            if (ToastUtil.isValidPhone(fragment.usernameInput.getText().toString())) {
                fragment.verifyCode = "1";
                fragment.checkUserExists();
            } else {
                Toast.makeText(
                        fragment.getActivity(),
                        "请输入正确手机号！",
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }
}
