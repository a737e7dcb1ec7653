/*
 * Login screen. On start it fills the username, and also the password when "rememberpwd" is "1",
 * from the "config" preferences, then checks for a new app version. Button clicks open
 * registration (PhoneVerificationActivity), start a login, or open password recovery
 * (FindPWDActivity). Replies from the server go to VersionCheckCallback and LoginCallback, which
 * receive this activity.
 */
package com.calsania.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.domain.UserCommunity;
import com.calsania.util.Encryptor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnClickListener {

	AQuery query;
	SharedPreferences preferences;
	List<UserCommunity> communities;
	/**
	 * 检查版本更新
	 */
	private void checkVersion() {
		// The version request is sent only when external storage is mounted; otherwise a toast
		// asks the user to unplug the USB link to a computer.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(getApplicationContext(), "请断开手机与电脑USB连接！", Toast.LENGTH_LONG).show();
		} else {
			// 设置参数 检查版本更新
			StringBuffer path = new StringBuffer();
			path.append(getResources().getString(R.string.baseurl))
					.append(getResources().getString(R.string.getversioninfourl));
			// Sends no parameters to baseurl + getversioninfourl; AQuery parses the body as a
			// JSONObject before VersionCheckCallback sees it.
			query.ajax(path.toString(), null, JSONObject.class,
					new VersionCheckCallback(this));
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_userlogin);

		preferences = getSharedPreferences("config", MODE_PRIVATE);
		// query must exist before checkVersion runs, because that method uses it for the ajax
		// call.
		query = new AQuery(this);

		checkVersion();

		query.id(R.id.txtv_title).text(getResources().getString(R.string.login));
		query.id(R.id.leftbtn_title).visibility(View.GONE);
		// Any other value counts as not remembered, including a missing key that reads as "". In
		// that case only the username is restored and the box is unchecked.
		if ("1".equals(preferences.getString("rememberpwd", ""))) {
			query.id(R.id.chk_rememberpwd).checked(true);
			query.id(R.id.edt_username).text(preferences.getString("username", ""));
			query.id(R.id.edt_pwd).text(preferences.getString("pwd", ""));
		} else {
			query.id(R.id.edt_username).text(preferences.getString("username", ""));
			query.id(R.id.chk_rememberpwd).checked(false);
		}

		query.id(R.id.btn_register).clicked(this);
		query.id(R.id.btn_userlogin).clicked(this);

		query.id(R.id.txtv_forgetpwd).clicked(this);
	}

	/**
	 * If either field is empty, it sends nothing and shows a toast; TextUtils.isEmpty also treats
	 * null as empty. Otherwise it posts usern and the password, passed through Encryptor with
	 * "MD5", to baseurl + userloginurl.
	 */
	protected void login() {
		if (!TextUtils.isEmpty(query.id(R.id.edt_username).getText())
				&& !TextUtils.isEmpty(query.id(R.id.edt_pwd).getText())) {
			Map params = new HashMap();
			// 用户登陆 参数 pwd：密码 usern：用户名
			StringBuffer path = new StringBuffer();
			params.put("usern", query.id(R.id.edt_username).getText().toString());
			params.put("pwd", Encryptor.encrypt("MD5", query.id(R.id.edt_pwd).getText().toString()));
			path.append(getApplicationContext().getResources().getString(R.string.baseurl))
					.append(getApplicationContext().getResources().getString(R.string.userloginurl));
			// The URL and each parameter, except the skipped pwd, are logged at INFO level.
			Logger.log("url", path.toString(), Logger.INFO);
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// the password hash is not written to the log
				if ("pwd".equals(entry.getKey())) {
					continue;
				}
				Logger.log((String) entry.getKey(), (String) entry.getValue(), Logger.INFO);
			}
			query.ajax(path.toString(), params, JSONObject.class, new LoginCallback(this));
		} else {
			Toast.makeText(getApplicationContext(), "用户名或密码不能为空！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_register:
			startActivity(new Intent(getApplicationContext(), PhoneVerificationActivity.class));
			break;
		case R.id.btn_userlogin:
			login();
			break;
		case R.id.txtv_forgetpwd:
			startActivity(new Intent(getApplicationContext(), FindPWDActivity.class));
			break;
		default:
			break;
		}
	}
	File storageFile = null;
}
