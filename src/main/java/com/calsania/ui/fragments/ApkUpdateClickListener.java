/*
 * Handles the update button of the new-version dialog. It builds a horizontal progress dialog that
 * can't be cancelled, then starts an AQuery download of the first version entry's URL into
 * apkFile, with ApkDownloadCallback checking and installing the result.
 */
package com.calsania.ui.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.calsania.domain.VersionInfo;
import com.calsania.log.Logger;

import java.io.File;
import java.util.List;

class ApkUpdateClickListener implements DialogInterface.OnClickListener {
	final VersionCheckCallback parent;
	private final List<VersionInfo> versions;
	private final File apkFile;

	ApkUpdateClickListener(VersionCheckCallback callback,
			List<VersionInfo> versions, File apkFile) {
		this.parent = callback;
		this.versions = versions;
		this.apkFile = apkFile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ProgressDialog dialog1 = new ProgressDialog(this.parent.settingFragment.getActivity());
		dialog1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog1.setMessage("正在下载...");
		// Not cancelable, so the user can't dismiss the progress while the download runs.
		dialog1.setCancelable(false);
		Logger.log("url===", this.versions.get(0)
				.getUpdatedesc(), Logger.INFO);
		// versions is non-empty here, because VersionCheckCallback builds this listener only when
		// the list size is above zero.
		this.parent.settingFragment.queryHelper.progress(dialog1)
				.download(
						this.versions.get(0).getDownloadurl(),
						this.apkFile,
						new ApkDownloadCallback(this, apkFile));
	}
}
