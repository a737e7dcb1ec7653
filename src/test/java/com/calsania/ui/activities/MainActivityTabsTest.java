/*
 * Checks the bottom menu of MainActivity. It starts on HomeFragment, and each button in turn puts
 * its fragment into the R.id.view container and sets the expected page title. Only the pressed
 * button takes the R.color.menubg background; the others take menubg1. MainActivityPushMessage
 * opens on the messages tab, a first back press only shows a toast, and a second press ends the
 * process with exit status 0.
 */
package com.calsania.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.fragments.HomeFragment;
import com.calsania.ui.fragments.SalesPromotionFragment;
import com.calsania.ui.fragments.SeachFragment;
import com.calsania.ui.fragments.SelfFragment;
import com.calsania.ui.fragments.SettingFragment;

public class MainActivityTabsTest extends AppTestCase {

	@Test
	public void eachTabShowsItsScreenAndTakesTheMenuColour() {
		signedIn();
		MainActivity main = launch(MainActivity.class);
		ShadowLooper.idleMainLooper();
		assertTrue(shown(main) instanceof HomeFragment);
		// The order ends on btn_menu1, so the loop also checks the return to home; that step's
		// title is null and is skipped.
		int[] buttons = { R.id.btn_menu2, R.id.btn_menu3, R.id.btn_menu4, R.id.btn_menu5, R.id.btn_menu1 };
		Class<?>[] screens = { SeachFragment.class, SelfFragment.class, SalesPromotionFragment.class,
				SettingFragment.class, HomeFragment.class };
		String[] titles = { "搜商品", "社区服务", "社区微信", "系统设置", null };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(screens[i], shown(main).getClass());
			if (titles[i] != null) {
				assertEquals(titles[i], ((TextView) main.findViewById(R.id.txtv_title)).getText().toString());
			}
			// Every button is checked after each click, so a highlight left over from the previous
			// step makes the test fail.
			for (int b : buttons) {
				assertEquals(main.getResources().getColor(b == buttons[i] ? R.color.menubg : R.color.menubg1),
						((ColorDrawable) main.findViewById(b).getBackground()).getColor());
			}
		}
	}

	@Test
	public void pushMessageOpensOnMessagesAndBackTwiceLeaves() {
		signedIn();
		// The static exiting flag is reset before launching, so this run starts from false
		// whatever earlier tests left.
		MainActivityPushMessage.exiting = false;
		MainActivityPushMessage push = launch(MainActivityPushMessage.class);
		ShadowLooper.idleMainLooper();
		assertTrue(shown(push) instanceof SalesPromotionFragment);
		assertEquals("社区微信", ((TextView) push.findViewById(R.id.txtv_title)).getText().toString());
		Button messages = (Button) push.findViewById(R.id.btn_menu4);
		assertEquals(push.getResources().getColor(R.color.menubg), ((ColorDrawable) messages.getBackground()).getColor());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		push.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出社区宝程序", ShadowToast.getTextOfLatestToast());
		// Half a second passes after the first press to show that this press alone does not finish
		// the activity.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertFalse(push.isFinishing());

		// The second press ends the process: System.exit is caught here.
		SecurityManager old = System.getSecurityManager();
		// All permission checks are let through; only checkExit throws, which turns System.exit
		// into a SecurityException whose message carries the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			push.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous manager is restored in finally, so later tests run without the exit
			// interceptor.
			System.setSecurityManager(old);
		}
		assertTrue(push.isFinishing());
	}

	private Fragment shown(FragmentActivity activity) {
		// Returns whichever fragment currently occupies the R.id.view container.
		return activity.getSupportFragmentManager().findFragmentById(R.id.view);
	}
}
