/*
 * Feeds the dropdown picker one row per TypeBean, putting each getLbname value under the "text"
 * key that DropdownPicker binds to its rows and returns to the PickListener.
 */
package com.calsania.ui.activities;

import com.calsania.domain.TypeBean;
import com.calsania.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类型下拉静调使用的Adapter
 */
public class TypeDropdownAdapter extends DropdownPicker {
	private List<TypeBean> beans;

	public TypeDropdownAdapter(List<TypeBean> beans) {
		this.beans = beans;
	}

	@Override
	public List<Map<String, String>> buildData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Rows keep list order, so a selected position indexes the same bean in beans.
		for (TypeBean bean : beans) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("text", bean.getLbname());
			Logger.log("text====", bean.getLbname(), Logger.INFO);
			data.add(item);
		}
		return data;
	}

}
