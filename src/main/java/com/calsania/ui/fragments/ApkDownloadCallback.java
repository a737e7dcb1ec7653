/*
 * Runs when the update APK download ends. It checks that the archive declares this app's package
 * name and has the same signing certificates as the installed app. Only on a match does it hand
 * the file to the system package installer and close the current activity; on a mismatch it
 * deletes the file and shows a toast. The activity is reached through the chain
 * ApkUpdateClickListener, VersionCheckCallback, SettingFragment.
 */
package com.calsania.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class ApkDownloadCallback extends AjaxCallback<File> {
	/**
	 * Back-link used only to reach the settings fragment and its activity.
	 */
	final ApkUpdateClickListener parent;
	private final File apkFile;

	ApkDownloadCallback(ApkUpdateClickListener listener, final File apkFile) {
		this.parent = listener;
		this.apkFile = apkFile;
	}

	/**
	 * Checks this.apkFile, the file given at construction, rather than the file argument; url and
	 * status are not read.
	 */
	public void handleDownload(String url, File file, AjaxStatus status) {
		if (!matchesInstalledSignature(this.parent.parent.settingFragment
				.getActivity(), this.apkFile)) {
			this.apkFile.delete();
			ToastUtil.showToast(this.parent.parent.settingFragment.getActivity(),
					"安装包校验失败");
			return;
		}
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		// The file: URI together with the package-archive MIME type routes this VIEW intent to the
		// system installer.
		intent.setDataAndType(Uri.fromFile(this.apkFile),
				"application/vnd.android.package-archive");
		this.parent.parent.settingFragment
				.startActivity(intent);
		this.parent.parent.settingFragment
				.getActivity().finish();
	}

	/**
	 * Returns true only when the archive parses, names this app's package, and has a signature set
	 * equal to the installed one. Both arrays go through HashSet, so order and duplicates don't
	 * matter. A null context, a null file, a missing file or an unparsable archive each give
	 * false.
	 */
	private static boolean matchesInstalledSignature(Context context, File apk) {
		if (context == null || apk == null || !apk.isFile()) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * AQuery calls this when the download completes; the work is done in handleDownload.
	 */
	@Override
	public void callback(String url, File file, AjaxStatus status) {
		handleDownload(url, file, status);
	}
}
