package com.calsania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.SplashActivity;

import server.AppServer;

/** Job tests: the app under Robolectric, talking to the server stand-in from its seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected AppServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
		// Runs again whenever a test calls startServer() after serverDown().
		server.reset();
		// Static, so it is set back before each test.
		SplashActivity.loggedIn = false;
	}

	/** Stops the server stand-in, so that the app's requests fail as with no network; the next test starts it again. */
	protected void serverDown() {
		AppServer.stop();
		// Toast counts start from zero for waitForToasts.
		ShadowToast.reset();
	}

	/** Waits until n toasts have shown since serverDown(), each failed request showing one, and checks that no more came. */
	protected void waitForToasts(final int n) throws Exception {
		waitFor(() -> ShadowToast.shownToastCount() >= n);
		// Fails on toasts beyond n that have already shown; toasts arriving later are not seen.
		assertEquals(n, ShadowToast.shownToastCount());
	}

	/** Idles the main looper, where AQuery's callbacks come back, until the condition holds. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// Fifteen-second limit; fail() throws, which ends the loop.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// Lets background request threads move on between idles.
			Thread.sleep(20);
		}
	}

	/** The signed-in tabs screen with the server down, once home's two lists have shown their prompts. */
	protected MainActivity mainWithServerDown() throws Exception {
		// The server goes down before the launch, so home's requests fail.
		serverDown();
		signedIn();
		MainActivity main = launch(MainActivity.class);
		waitForToasts(2);
		return main;
	}

	/** Each colour channel at most #99, so that it reads on white. */
	protected static boolean dark(int color) {
		// 0x99 is 153: #999999 passes, #9A0000 does not.
		return Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color))) <= 0x99;
	}

	protected SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** The prefs that a sign-in of the seeded user leaves (LoginCallback). */
	protected void signedIn() {
		// commit() writes at once, so the prefs are in place before any launch.
		prefs().edit().putString("username", "13800000000").putString("pwd", "123456")
				.putString("login", "1").putString("startflag", "1").putString("communitid", "2001")
				.putString("cityinfo", "山东省济南市阳光花园社区").commit();
		SplashActivity.loggedIn = true;
	}

	protected <T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** The activity that the given one started last, checked for its class and then launched. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent, so a second call sees the one after it.
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
