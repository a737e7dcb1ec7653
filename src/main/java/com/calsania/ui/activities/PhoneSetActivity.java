/*
 * Care-phone settings screen titled "关爱电话设置". On open it fetches the user's saved numbers. On
 * commit it posts all six numbers, but only if at least one field is filled. Both requests take
 * the username from the "config" preferences, and the JSON reply goes to LoadSettingsCallback or
 * SaveSettingsCallback with this activity.
 */
package com.calsania.ui.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.domain.TakeCareNumBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PhoneSetActivity extends Activity implements OnClickListener {
	AQuery query;
	List<TakeCareNumBean> takeCareNumbers;
	private SharedPreferences preferences;
	private boolean hasAnyValue = false;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftbtn_title:
			finish();
			break;
		case R.id.btn_commit:
			// Reset first, so a true left over from an earlier click cannot let an all-empty form
			// through.
			hasAnyValue = false;
			if (!TextUtils.isEmpty(query.id(R.id.edt_1).getText()))
				hasAnyValue = true;
			if (!TextUtils.isEmpty(query.id(R.id.edt_2).getText()))
				hasAnyValue = true;
			if (!TextUtils.isEmpty(query.id(R.id.edt_3).getText()))
				hasAnyValue = true;
			if (!TextUtils.isEmpty(query.id(R.id.edt_4).getText()))
				hasAnyValue = true;
			if (!TextUtils.isEmpty(query.id(R.id.edt_5).getText()))
				hasAnyValue = true;
			if (!TextUtils.isEmpty(query.id(R.id.edt_6).getText()))
				hasAnyValue = true;
			// For example, with only edt_3 filled the flag is true and the save goes ahead,
			// sending empty strings for the other five. With all six empty, the toast shows and
			// nothing is sent.
			if (!hasAnyValue) {
				Toast.makeText(getApplicationContext(), "请进行相应的设置后，再进行保存！", Toast.LENGTH_LONG).show();
			}else{
				saveSettings();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Sends every field, empty or not, to baseurl + takecarephoneseturl. The fields edt_1 to edt_6
	 * map in order to the six number keys named below.
	 */
	protected void saveSettings() {
		Map params = new HashMap();
		// 关爱电话 参数
		// usern：登陆名， childrennum ：幼儿照看，friendnum：亲友联络，takeoutnum：外卖服务,
		// housekeepingnum：上门保洁，propertynum：物业报修，doctornum ：私人医生。
		StringBuffer path = new StringBuffer();
		// If the username preference is unset, "" is sent as usern.
		params.put("usern", this.preferences.getString("username", ""));
		params.put("childrennum", query.id(R.id.edt_1).getText().toString());
		params.put("friendnum", query.id(R.id.edt_2).getText().toString());
		params.put("takeoutnum", query.id(R.id.edt_3).getText().toString());
		params.put("housekeepingnum", query.id(R.id.edt_4).getText().toString());
		params.put("propertynum", query.id(R.id.edt_5).getText().toString());
		params.put("doctornum", query.id(R.id.edt_6).getText().toString());
		path.append(getApplicationContext().getResources().getString(R.string.baseurl))
				.append(getApplicationContext().getResources().getString(R.string.takecarephoneseturl));
		Logger.log("url", path.toString(), Logger.INFO);
		// Every parameter, including usern and all six numbers, is logged at INFO level.
		Iterator iterator = params.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry entry=( Map.Entry)iterator.next();
			Logger.log((String )entry.getKey(), (String )entry.getValue(), Logger.INFO);
		}
		query.ajax(path.toString(), params, JSONObject.class, new SaveSettingsCallback(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_callset);
		query = new AQuery(this);

		query.id(R.id.leftbtn_title)
				.text(getResources().getString(R.string.back)).visibility(View.VISIBLE)
				.clicked(this);
		query.id(R.id.txtv_title).text("关爱电话设置");
		query.id(R.id.btn_commit).clicked(this);
		// preferences must be assigned before loadSettings, which reads the username from it.
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		loadSettings();
	}
	/**
	 * Sends the same stored username, this time under the key "userid", to baseurl +
	 * gettakecarephoneseturl, and hands the reply to LoadSettingsCallback.
	 */
	protected void loadSettings() {
		Map params = new HashMap();
		StringBuffer path = new StringBuffer();
		params.put("userid", this.preferences.getString("username", ""));
		path.append(getApplicationContext().getResources().getString(R.string.baseurl))
				.append(getApplicationContext().getResources().getString(R.string.gettakecarephoneseturl));
		Logger.log("url", path.toString(), Logger.INFO);
		Iterator iterator = params.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry entry=( Map.Entry)iterator.next();
			Logger.log((String )entry.getKey(), (String )entry.getValue(), Logger.INFO);
		}
		query.ajax(path.toString(), params, JSONObject.class, new LoadSettingsCallback(this));
	}
}
