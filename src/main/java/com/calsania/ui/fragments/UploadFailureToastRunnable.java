package com.calsania.ui.fragments;

import com.calsania.util.ToastUtil;

/**
 * Shows the upload failure toast; posted to the UI thread from the upload thread.
 */
class UploadFailureToastRunnable implements Runnable {

	UploadFailureToastRunnable(NewShopFragments fragment) {
		this.fragment = fragment;
	}

	final NewShopFragments fragment;

	@Override
	public void run() {
		// The activity is read when this runs on the UI thread, not when it is posted.
		ToastUtil.showToast(fragment.getActivity(), "上传图片失败");
	}
}
