/*
 * Handles a JSON response for PhoneSetActivity: the body is parsed into a list of care numbers and
 * stored on the activity, then the first entry's six numbers are written into the activity's edit
 * fields.
 */
package com.calsania.ui.activities;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.TakeCareNumBean;
import com.calsania.log.Logger;
import com.calsania.parser.TakeCarePhoneParser;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONObject;

class LoadSettingsCallback extends AjaxCallback<JSONObject> {
	LoadSettingsCallback(PhoneSetActivity activity) {
		this.activity = activity;
	}

	final PhoneSetActivity activity;

	public void fillPhoneNumbers(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		// A null body means the request failed; a network error toast is shown and the activity's
		// stored numbers stay as they were.
		if (json == null) {
			ToastUtil.showToastRes(activity, R.string.neterror);
			return;
		}
		Logger.log("takecarephoneset", json.toString(), Logger.INFO);
		TakeCarePhoneParser parser = ResponseParser.fromJson(json.toString(), TakeCarePhoneParser.class);
		activity.takeCareNumbers = parser.getData();
		// An empty list is still stored on the activity but leaves the edit fields untouched.
		if (activity.takeCareNumbers.isEmpty()) {
			return;
		}
		TakeCareNumBean tm = activity.takeCareNumbers.get(0);
		activity.query.id(R.id.edt_1).text(tm.getChildrennum());
		activity.query.id(R.id.edt_2).text(tm.getFriendnum());
		activity.query.id(R.id.edt_3).text(tm.getTakeoutnum());
		activity.query.id(R.id.edt_4).text(tm.getHousekeepingnum());
		activity.query.id(R.id.edt_5).text(tm.getPropertynum());
		activity.query.id(R.id.edt_6).text(tm.getDoctornum());
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		fillPhoneNumbers(url, json, status);
	}
}
