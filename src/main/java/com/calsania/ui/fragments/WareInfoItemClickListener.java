/*
 * Opens the product detail for a tapped ware-info row. It writes the row's wareid and businessno,
 * plus a flag of "1", into the host activity's intent. It then replaces the R.id.view container
 * with a new ProductDetailsFragment. Those intent extras are the only data handed over here.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.calsania.ui.activities.R;

class WareInfoItemClickListener implements AdapterView.OnItemClickListener {
	final WareInfosCallback wareCallback;

	WareInfoItemClickListener(WareInfosCallback wareCallback) {
		this.wareCallback = wareCallback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		/* 得到fragment管理对象 */
		wareCallback.fragment.fragmentManager = wareCallback.fragment.getActivity()
				.getSupportFragmentManager();
		/* 开启一个事务 */
		wareCallback.fragment.fragmentTransaction = wareCallback.fragment.fragmentManager
				.beginTransaction();
		// The position indexes fragment.wareInfos, the same list WareInfosCallback gave the
		// adapter, so tapping row 3 supplies the ids of wareInfos.get(3).
		wareCallback.fragment.getActivity().getIntent()
				.putExtra("wareid", wareCallback.fragment.wareInfos.get(position).getWareid());
		wareCallback.fragment.getActivity().getIntent().putExtra("flag", "1");
		wareCallback.fragment.getActivity().getIntent()
				.putExtra("businessno", wareCallback.fragment.wareInfos.get(position).getBusinessno());
		/* 用fragment替换指定区域的内容 */
		wareCallback.fragment.fragmentTransaction.replace(R.id.view, new ProductDetailsFragment());
		/* 提交事务 */
		wareCallback.fragment.fragmentTransaction.commit();

	}
}
