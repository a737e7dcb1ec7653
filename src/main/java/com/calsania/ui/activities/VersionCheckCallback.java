/*
 * Checks for a new app version. It parses the response into VersionInfo entries; if the first
 * entry's appversion differs from the installed version name, it prepares community.apk on mounted
 * external storage as the download target. It then shows a non-cancelable dialog with the new
 * version and its description. The update button starts the download through
 * UpdateConfirmListener, and the wait button only closes the dialog.
 */
package com.calsania.ui.activities;

import android.app.AlertDialog;
import android.os.Environment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.VersionInfo;
import com.calsania.log.Logger;
import com.calsania.parser.UpdateVersionParser;
import com.calsania.storage.ImageFileStore;
import com.calsania.storage.ImageFileStoreImpl;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

class VersionCheckCallback extends AjaxCallback<JSONObject> {
	final LoginActivity activity;

	VersionCheckCallback(final LoginActivity activity) {
		this.activity = activity;
	}

	public void onVersionChecked(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(activity, R.string.neterror);
			return;
		}
		UpdateVersionParser versionParser = ResponseParser.fromJson(
				json.toString(), UpdateVersionParser.class);
		List<VersionInfo> versions = versionParser.getData();
		if (versions.size() > 0) {
			// Any difference triggers the prompt, not only a higher version, because the two
			// strings are compared for equality.
			if (!versions.get(0).getAppversion().equals(ToastUtil.getVersionName(activity))) {
				// SDCARD存在才进行读取操作
				try {
					// Without mounted storage, or if getFile throws, storageFile is not assigned
					// here.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						ImageFileStore storage = new ImageFileStoreImpl(activity
								.getApplicationContext());
						activity.storageFile = storage.getFile("community.apk");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logger.log("filepath", activity.storageFile.getAbsolutePath(), Logger.INFO);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setTitle(R.string.appupdate);
				builder.setCancelable(false);
				builder.setMessage("社区宝版本V" + versions.get(0).getAppversion()
						+ "更新内容：" + versions.get(0).getUpdatedesc());
				builder.setNegativeButton(R.string.waitupdate,
						null);
				builder.setPositiveButton(R.string.update,
						new UpdateConfirmListener(this, versions));
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		onVersionChecked(url, json, status);
	}
}
