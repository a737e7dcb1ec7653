package com.calsania;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.calsania.ui.activities.MainActivity;

public class SmokeTest extends AppTestCase {
	@Test
	public void tabs() throws Exception {
		signedIn();
		MainActivity main = launch(MainActivity.class);
		assertTrue(main.findViewById(com.calsania.ui.activities.R.id.view) != null);
	}
}
