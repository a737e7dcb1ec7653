/*
 * Handles the end of an APK download started from the update dialog. A null file shows a
 * network-error toast. Otherwise it asks the system to open the login activity's storageFile as an
 * Android package archive, and then finishes that activity.
 */
package com.calsania.ui.activities;

import android.content.Intent;
import android.net.Uri;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.util.ToastUtil;

import java.io.File;

class ApkDownloadCallback extends AjaxCallback<File> {
	final UpdateConfirmListener parent;

	ApkDownloadCallback(final UpdateConfirmListener parent) {
		this.parent = parent;
	}

	/**
	 * The install intent uses storageFile, the same path UpdateConfirmListener gave as the
	 * download target, not the file argument.
	 */
	public void onDownloaded(String url, File file, AjaxStatus status) {
		if (file == null) {
			ToastUtil.showToastRes(parent.updateCheck.activity, R.string.neterror);
			return;
		}
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setDataAndType(Uri.fromFile(parent.updateCheck.activity.storageFile),
				"application/vnd.android.package-archive");
		parent.updateCheck.activity.startActivity(intent);
		parent.updateCheck.activity.finish();
	}

	@Override
	public void callback(String url, File file, AjaxStatus status) {
		// AQuery calls this when the download ends, and all the handling is passed on to
		// onDownloaded.
		onDownloaded(url, file, status);
	}
}
