/*
 * Shows a fixed string array in the dropdown picker. Each element goes under "text" in array order
 * and is logged, so the chosen position indexes the same element of items.
 */
package com.calsania.ui.activities;

import com.calsania.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringArrayMenuAdapter extends DropdownPicker {

	private String[] items;

	public StringArrayMenuAdapter(String[] items) {
		this.items = items;
	}

	@Override
	public List<Map<String, String>> buildData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (String item : items) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", item);
			Logger.log("text====", item, Logger.INFO);
			data.add(map);
		}
		return data;
	}

}
