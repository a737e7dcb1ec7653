/*
 * Receives the member-business list reply for MySelfFragment and fills its grid. A null body shows
 * the network-error toast. A body whose code is "1" is parsed into MemberBusiness items, wrapped
 * in an adapter and bound to the grid together with a MemberItemClickListener. Any other code
 * shows the server's msg text.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.MemberBusiness;
import com.calsania.log.Logger;
import com.calsania.parser.MemberBusinessParser;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.MemberBusinessAdapter;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BusinessCallback extends AjaxCallback<JSONObject> {

	final MySelfFragment fragment;

	BusinessCallback(MySelfFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResponse(url, json, status);
	}

	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}
		try {
			Logger.log("resp===", json.toString(), Logger.INFO);
			/* 判断请求结果 */
			if ("1".equals(json.getString("code"))) {
				MemberBusinessParser parser = ResponseParser.fromJson(json.toString(),
						MemberBusinessParser.class);
				List<MemberBusiness> memberBusinesses = parser.getData();
				MemberBusinessAdapter adapter = new MemberBusinessAdapter(fragment.getActivity(),
						memberBusinesses);
				/* 给grdView内容设置数据源,给个gridview设置item单机事件监听 */
				fragment.query.id(R.id.grdv_public).adapter(adapter);
				// The listener holds this callback and reaches the fragment through it.
				fragment.query.id(R.id.grdv_public).itemClicked(new MemberItemClickListener(this));
			} else {
				/* 提示从服务器返回的信息 */
				ToastUtil.showToast(fragment.getActivity(), json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
