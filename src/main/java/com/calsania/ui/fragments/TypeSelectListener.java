/*
 * Picker listener for the first-level business type popup: it fills edt_1, closes the popup,
 * stores the type code, shows a progress dialog and requests that type's practice types.
 */
package com.calsania.ui.fragments;

import android.app.ProgressDialog;

import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class TypeSelectListener implements PickListener {
	
	final NewShopFragments fragment;

   TypeSelectListener(NewShopFragments fragment) {
		this.fragment = fragment;
	}

   @Override    
	 public void onItemSelected(String text, int position) {


		   fragment.query.id(R.id.edt_1).text(text);
			fragment.parentTypePopup.dismiss();
			fragment.businessType = fragment.typeBeans.get(position).getCode();
			// 获取二级分类信息
			fragment.progressDialog = ProgressDialog.show(
					fragment.getActivity(), "请稍等...", "获取数据中...", true);

			// This removes a second-level label picked under the previous business type.
			fragment.query.id(R.id.edt_2).text("");

			fragment.loadPracticeTypes(fragment.typeBeans.get(position).getCode());
		}

};
