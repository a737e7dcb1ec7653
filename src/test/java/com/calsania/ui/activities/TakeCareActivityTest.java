/*
 * Robolectric tests for the care-call screen, using the signed-in user, fake server and wait
 * helpers inherited from the base test case. The main test opens the screen by tapping the home
 * banner, then waits for the ready toast and the scrolling message. It checks that each call
 * button starts a call to the matching number from the server, and that back returns to the main
 * screen. The other tests check that tearing the screen down drops pending scroll messages, and
 * that an unreachable server gives a network-error toast for each of its two requests.
 */
package com.calsania.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View.MeasureSpec;

import com.calsania.AppTestCase;

public class TakeCareActivityTest extends AppTestCase {

	@Test
	public void bannerOpensCareCallsThatScrollDialAndGoBack() throws Exception {
		signedIn();
		// The first number was never set
		server.find("users", "username", "13800000000").put("childrennum", "");
		final MainActivity main = launch(MainActivity.class);
		waitFor(() -> main.findViewById(R.id.vp) != null);
		ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
		// Tapping the page the banner currently shows is what starts the care screen; next() hands
		// back that started activity for all later checks.
		banner.getChildAt(banner.getCurrentItem()).performClick();
		final TakeCareActivity care = next(main, TakeCareActivity.class);

		// Both waits are needed because the toast and the message text arrive asynchronously after
		// the screen is created.
		waitFor(() -> "准备就绪可以进行相应的呼叫！".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> care.scrollTextView.getScrollText().startsWith("　　本周六上午九点在社区广场开展免费义诊"));
		// The message is taller than its view, so it moves up over time
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(care.scrollTextView.running);
		assertTrue(care.scrollTextView.scrollOffset < 0);
		// Measured with no width, each line still takes one character
		care.scrollTextView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		assertEquals(care.scrollTextView.getScrollText().length() + 8, care.scrollTextView.lines.size());

		// With the first number blank, the click only shows a toast and no activity is queued.
		care.findViewById(R.id.btn_call1).performClick();
		assertEquals("请先设置关爱电话！", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(care).getNextStartedActivity());
		// The two arrays are paired by index, so btn_call2 must dial numbers[0];
		// getNextStartedActivity removes each intent it returns, so every pass sees only its own
		// click's call.
		String[] numbers = { "13800000002", "0531-88880001", "0531-88880002", "0531-88886666", "0531-88880003" };
		int[] buttons = { R.id.btn_call2, R.id.btn_call3, R.id.btn_call4, R.id.btn_call5, R.id.btn_call6 };
		for (int i = 0; i < buttons.length; i++) {
			care.findViewById(buttons[i]).performClick();
			Intent call = Shadows.shadowOf(care).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + numbers[i], call.getDataString());
		}

		// Back starts the main screen and finishes this one.
		care.findViewById(R.id.leftbtn_title).performClick();
		next(care, MainActivity.class);
		assertTrue(care.isFinishing());
		// Started again, the open tab screen comes back instead of a second one on top
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
	}

	@Test
	public void closingTheScreenStopsTheScroll() throws Exception {
		signedIn();
		ActivityController<TakeCareActivity> controller = Robolectric.buildActivity(TakeCareActivity.class).setup();
		final TakeCareActivity care = controller.get();
		waitFor(() -> care.scrollTextView.running);
		// Running the full lifecycle to destroy must remove every queued message of type 0, or the
		// handler would keep scrolling a dead view.
		controller.pause().stop().destroy();
		assertFalse(care.scrollTextView.scrollHandler.hasMessages(0));
	}

	@Test
	public void serverDownShowsNetworkErrorForMessageAndNumbers() throws Exception {
		signedIn();
		serverDown();
		launch(TakeCareActivity.class);
		// One failure toast is expected for the message and one for the numbers before the last
		// toast is checked.
		waitForToasts(2);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
