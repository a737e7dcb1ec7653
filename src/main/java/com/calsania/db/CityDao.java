package com.calsania.db;

import android.content.Context;

import com.calsania.domain.CityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Regions from the bundled asset city.txt, one a line: "code,parentcode,name". The root code is
 * "000000", so its children are the provinces.
 */
public class CityDao {

	private final Context context;

	public CityDao(Context context) {
		this.context = context;
	}

	/**
	 * The regions whose parent is the given code, in file order.
	 */
	public List<CityBean> listByParent(String parentCode) {
		List<CityBean> cities = new ArrayList<CityBean>();
		// The asset is opened and read again on every call; nothing is cached between calls.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open("city.txt"), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines without exactly three fields are skipped, so a name holding a comma drops
				// its row.
				String[] row = line.split(",");
				if (row.length == 3 && row[1].equals(parentCode)) {
					CityBean city = new CityBean();
					city.setBuszonecode(row[0]);
					city.setBuszonename(row[2]);
					cities.add(city);
				}
			}
		} catch (IOException e) {
			// A read error returns whatever was collected so far, which may be an empty list.
			e.printStackTrace();
		}
		return cities;
	}

	/**
	 * Same result as listByParent.
	 */
	public List<CityBean> findByParent(String parentCode) {
		return listByParent(parentCode);
	}
}
