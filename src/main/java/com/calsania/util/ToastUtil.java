/*
 * Static helpers that look up the app's version name, show short toasts centred on screen from a
 * resource id or plain text, and check whether a string looks like a phone number.
 */
package com.calsania.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	public static int currentValue=-1;
	
	public static String  getVersionName(Context context){
		PackageManager pkMage=context.getPackageManager();
		PackageInfo pkInfo=null;
		try {
			// Flag 0 requests only basic package data, which already includes versionName.
			pkInfo=pkMage.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pkInfo.versionName;
	}
	
	/**
	 * 显示在中间
	 */
	public static void showToastRes(Context context,int id){		
			String str=context.getResources().getString(id);
			//显示toast
			Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
	}
	
	public static void showToast(Context context,String data){		
		//显示toast
		Toast toast = Toast.makeText(context, data, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Only the leading "1" and a length of 11 are checked, so "13800000000" passes, "23800000000"
	 * fails, and "1abcdefghij" also passes; a null argument throws.
	 */
	public static boolean isValidPhone(String phoneNumbber){
		if (phoneNumbber.startsWith("1")
        		&&phoneNumbber.length()==11) {
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Behaves the same as showToast.
	 */
	public static void showCenteredToast(Context context,String message) {	
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);		
		toast.show();
	}
}
