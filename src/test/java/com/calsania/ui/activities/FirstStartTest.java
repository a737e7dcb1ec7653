/*
 * Covers where a launch lands, depending on the stored preferences. With none, MainActivity
 * finishes into the splash, which after two seconds opens the guide pages, and the guide's start
 * button leads to login. With "login" set, the splash goes straight to login. With "startflag"
 * set, MainActivity stays open on its tabs and starts nothing.
 */
package com.calsania.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calsania.AppTestCase;
import com.calsania.ui.navigation.NavigationActivity;

public class FirstStartTest extends AppTestCase {

	@Test
	public void firstStartGoesThroughSplashAndGuideToLogin() {
		MainActivity main = launch(MainActivity.class);
		assertTrue(main.isFinishing());
		SplashActivity splash = next(main, SplashActivity.class);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		NavigationActivity guide = next(splash, NavigationActivity.class);

		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.llayout);
		// The dot for the current page is the disabled one, so after one swipe the first dot turns
		// enabled and the second turns disabled.
		assertFalse(dots.getChildAt(0).isEnabled());
		swipeLeft(guide.findViewById(R.id.ScrollLayout));
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());

		guide.findViewById(R.id.startBtn).performClick();
		next(guide, LoginActivity.class);
	}

	@Test
	public void splashGoesToLoginOnceSignedInBefore() {
		prefs().edit().putString("login", "1").commit();
		SplashActivity splash = launch(SplashActivity.class);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		next(splash, LoginActivity.class);
	}

	@Test
	public void startFlagOpensTheTabs() {
		prefs().edit().putString("startflag", "1").commit();
		MainActivity main = launch(MainActivity.class);
		assertFalse(main.isFinishing());
		assertNotNull(main.findViewById(R.id.btn_menu1));
		// A null next activity confirms that no redirect was started.
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());
	}

	/** A finger drag from right to left across the pages. */
	private void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		int w = view.getWidth();
		// The four events share one down time and are 50 ms apart, so they form a single gesture
		// from x = width - 10 to x = 20 at a fixed y of 100.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 20, 100, 0));
	}
}
