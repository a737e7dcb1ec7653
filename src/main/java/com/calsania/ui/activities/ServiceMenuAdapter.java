/*
 * Feeds the dropdown picker one row per volunteer service, putting each getSname value under the
 * "text" key that DropdownPicker displays and returns on selection.
 */
package com.calsania.ui.activities;

import com.calsania.domain.VolunteServers;
import com.calsania.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceMenuAdapter extends DropdownPicker {

	private List<VolunteServers> servers;

	public ServiceMenuAdapter(List<VolunteServers> servers) {
		this.servers = servers;
	}

	@Override
	public List<Map<String, String>> buildData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Rows keep list order, so the position the PickListener receives indexes the same entry
		// in servers.
		for (VolunteServers server : servers) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("text", server.getSname());
			Logger.log("text====", server.getSname(), Logger.INFO);
			data.add(item);
		}
		return data;
	}

}
