/*
 * Feeds the dropdown picker one row per community, putting each community's getName value under
 * the "text" key that DropdownPicker shows in its rows and passes to the PickListener.
 */
package com.calsania.ui.activities;

import com.calsania.domain.Community;
import com.calsania.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityMenuAdapter extends DropdownPicker {

	private List<Community> communities;

	public CommunityMenuAdapter(List<Community> communities) {
		this.communities = communities;
	}

	@Override
	public List<Map<String, String>> buildData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Rows follow list order, so the position the PickListener receives indexes the same
		// element of communities.
		for (Community community : communities) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("text", community.getName());
			Logger.log("text====", community.getName(), Logger.INFO);
			data.add(item);
		}
		return data;
	}

}
