/*
 * Handles the update button of the version dialog. It shows a non-cancelable horizontal progress
 * dialog while AQuery downloads the first VersionInfo's download URL into the login activity's
 * storageFile. When the download ends, ApkDownloadCallback takes over.
 */
package com.calsania.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.calsania.domain.VersionInfo;
import com.calsania.log.Logger;

import java.util.List;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final VersionCheckCallback updateCheck;
	private final List versions;

	UpdateConfirmListener(final VersionCheckCallback updateCheck, final List versions) {
		this.updateCheck = updateCheck;
		this.versions = versions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ProgressDialog progressDialog = new ProgressDialog(updateCheck.activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载...");
		progressDialog.setCancelable(false);
		Logger.log("url===", ((VersionInfo) versions.get(0))
				.getUpdatedesc(), Logger.INFO);
		// Only the first entry of versions is used. storageFile is the path VersionCheckCallback
		// assigned when external storage was mounted.
		updateCheck.activity.query.progress(progressDialog).download(
				((VersionInfo) versions.get(0))
						.getDownloadurl(), updateCheck.activity.storageFile,
				new ApkDownloadCallback(this));
	}

}
