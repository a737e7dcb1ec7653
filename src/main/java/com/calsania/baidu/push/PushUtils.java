package com.calsania.baidu.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PushUtils {

	/**
	 * True once the push service is bound, which is stored as "bind" = "1" in the "config" prefs.
	 */
	public static boolean isBound(Context context) {
		// A missing "bind" entry reads as the default and so counts as unbound, as does any value
		// but "1".
		return "1".equals(context.getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("bind", ""));
	}

	/**
	 * The application's manifest meta-data string under name, or null.
	 */
	public static String getMetaDataString(Context context, String name) {
		// Both an app without meta-data and an unknown package name give null, so callers must
		// handle null.
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
