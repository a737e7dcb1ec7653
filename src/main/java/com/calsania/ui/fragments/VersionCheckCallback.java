/*
 * Drives the update check started from SettingFragment. It parses the version list and compares
 * the first entry's appversion with the app's version name. An exact match shows a notice that the
 * app is already current. Any other string opens a dialog that can't be cancelled and offers the
 * download, whose update button passes the versions and target APK file to ApkUpdateClickListener.
 * An empty list shows nothing; a null response shows the network-error toast.
 */
package com.calsania.ui.fragments;

import android.app.AlertDialog.Builder;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.VersionInfo;
import com.calsania.log.Logger;
import com.calsania.parser.UpdateVersionParser;
import com.calsania.storage.ImageFileStoreImpl;
import com.calsania.ui.activities.R;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

class VersionCheckCallback extends AjaxCallback<JSONObject> {

	final SettingFragment settingFragment;
	
	VersionCheckCallback(SettingFragment fragment) {
		this.settingFragment = fragment;
	}
	
	public void handleVersionResponse(String url,
			JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(this.settingFragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("url", json.toString(), Logger.INFO);
		List<VersionInfo> versions = ResponseParser.fromJson(json.toString(),
				UpdateVersionParser.class).getData();
		if (versions.size() > 0) {
			// The comparison is plain string equality, so any difference, older or newer, counts
			// as an update: "1.2" against "1.10" offers the download.
			if (versions.get(0).getAppversion()
					.equals(ToastUtil.getVersionName(this.settingFragment.activity))) {
				Builder builder = new Builder(
						this.settingFragment.getActivity());
				builder.setTitle(R.string.appupdate);
				builder.setMessage("当前已是最新版本");
				builder.setPositiveButton(R.string.confirm,
						new VersionNoticeClickListener(this));
				builder.create().show();
			} else {
				// The File for community.apk is built here, before the dialog, so one File goes to
				// both the download and the signature check.
				File file = new ImageFileStoreImpl(this.settingFragment.getActivity())
						.getFile("community.apk");
				Builder builder = new Builder(
						this.settingFragment.getActivity());
				builder.setTitle(R.string.appupdate);
				builder.setCancelable(false);
				builder.setMessage("社区宝版本V"
						+ versions.get(0).getAppversion()
						+ "更新内容：" + versions.get(0).getUpdatedesc());
				// A null listener on the wait button leaves only the dialog's default dismiss.
				builder.setNegativeButton(R.string.waitupdate, null);
				builder.setPositiveButton(R.string.update,
						new ApkUpdateClickListener(this, versions, file));
				builder.create().show();
			}
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleVersionResponse(url, json, status);
	}
}
