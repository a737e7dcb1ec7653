/*
 * Checks the city lookup against the bundled region data under Robolectric. The root code "000000"
 * yields the three provinces in code order, a province code yields its cities, and an unknown code
 * yields an empty list. Each test builds a fresh CityDao on the test application context through
 * dao().
 */
package com.calsania.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calsania.domain.CityBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {

	/**
	 * Reduces the beans to their zone codes, so that a whole result, order included, is compared
	 * in one assertion.
	 */
	private static List<String> codes(List<CityBean> cities) {
		List<String> codes = new ArrayList<String>();
		for (CityBean city : cities) {
			codes.add(city.getBuszonecode());
		}
		return codes;
	}

	private CityDao dao() {
		return new CityDao(RuntimeEnvironment.getApplication());
	}

	@Test
	public void rootListsTheProvinces() {
		List<CityBean> provinces = dao().listByParent("000000");
		assertEquals(Arrays.asList("110000", "310000", "370000"), codes(provinces));
		assertEquals("山东省", provinces.get(2).getBuszonename());
	}

	@Test
	public void provinceListsItsCities() {
		assertEquals(Arrays.asList("370100", "370200"), codes(dao().findByParent("370000")));
	}

	@Test
	public void unknownCodeGivesEmpty() {
		assertTrue(dao().findByParent("999999").isEmpty());
	}
}
