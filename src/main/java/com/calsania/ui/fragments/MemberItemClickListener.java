/*
 * Replaces the R.id.view container with a new MemberDetailInfoFragment when any grid item is
 * tapped. It reaches MySelfFragment through the callback that attached it. The position is not
 * used, so every item leads to the same fragment.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.calsania.ui.activities.R;

class MemberItemClickListener implements AdapterView.OnItemClickListener {

	final BusinessCallback memberCallback;

	MemberItemClickListener(BusinessCallback memberCallback) {
		this.memberCallback = memberCallback;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		/* 跳转到会员店详情页面 */
		memberCallback.fragment.fragmentManager = memberCallback.fragment.getActivity()
				.getSupportFragmentManager();
		/* 开启一个事务 */
		memberCallback.fragment.fragmentTransaction = memberCallback.fragment.fragmentManager
				.beginTransaction();

		/* 用fragment替换指定区域的内容 */

		memberCallback.fragment.fragmentTransaction.replace(R.id.view, new MemberDetailInfoFragment());
		/* 提交事务 */
		memberCallback.fragment.fragmentTransaction.commit();
	}
}
