/*
 * Feeds the dropdown picker one row per city, putting each city's getBuszonename value under the
 * "text" key that DropdownPicker binds to its row view and returns on selection.
 */
package com.calsania.ui.activities;

import com.calsania.domain.CityBean;
import com.calsania.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityMenuAdapter extends DropdownPicker {

	private List<CityBean> cities;

	public CityMenuAdapter(List<CityBean> cities) {
		this.cities = cities;
	}

	@Override
	public List<Map<String, String>> buildData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Rows follow list order, so a picked position indexes the same city in cities.
		for (CityBean city : cities) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("text", city.getBuszonename());
			Logger.log("text====", city.getBuszonename(), Logger.INFO);
			data.add(item);
		}
		return data;
	}

}
