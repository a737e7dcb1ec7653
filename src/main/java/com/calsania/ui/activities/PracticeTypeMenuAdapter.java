/*
 * Feeds the dropdown picker one row per practice type, putting each getName value under the "text"
 * key that DropdownPicker shows and passes back on selection.
 */
package com.calsania.ui.activities;

import com.calsania.domain.PracticeTypes;
import com.calsania.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeTypeMenuAdapter extends DropdownPicker {

	private List<PracticeTypes> types;

	public PracticeTypeMenuAdapter(List<PracticeTypes> types) {
		this.types = types;
	}

	@Override
	public List<Map<String, String>> buildData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Rows keep list order, so the position the PickListener gets indexes the same
		// PracticeTypes in types.
		for (PracticeTypes type : types) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("text", type.getName());
			Logger.log("text====", type.getName(), Logger.INFO);
			data.add(item);
		}
		return data;
	}
}
