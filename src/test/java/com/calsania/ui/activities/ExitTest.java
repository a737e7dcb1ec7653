/*
 * Drives the exit row of the settings menu through its confirm dialog. The negative button keeps
 * the activity and leaves "startflag" at "1". The positive button finishes the activity, clears
 * SplashActivity.loggedIn and blanks "startflag", so the next MainActivity launch passes through
 * the splash on its way to login.
 */
package com.calsania.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.widget.ListView;

import com.calsania.AppTestCase;

public class ExitTest extends AppTestCase {

	@Test
	public void exitClearsStartFlagSoNextStartShowsSplash() {
		signedIn();
		MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.btn_menu5).performClick();
		ShadowLooper.idleMainLooper();
		ListView menu = (ListView) main.findViewById(R.id.set_lv);

		// Row 6 of the settings list is the exit entry; the same index is passed as both position
		// and id.
		menu.performItemClick(menu.getChildAt(6), 6, 6);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.isFinishing());
		assertEquals("1", prefs().getString("startflag", ""));

		menu.performItemClick(menu.getChildAt(6), 6, 6);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
		assertFalse(SplashActivity.loggedIn);
		// The default "x" means the key must still exist, holding an empty string, rather than be
		// removed.
		assertEquals("", prefs().getString("startflag", "x"));

		MainActivity again = launch(MainActivity.class);
		assertTrue(again.isFinishing());
		SplashActivity splash = next(again, SplashActivity.class);
		// The main looper is advanced two seconds so the splash moves on to the next screen.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		next(splash, LoginActivity.class);
	}
}
