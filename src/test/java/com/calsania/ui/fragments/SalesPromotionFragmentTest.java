/*
 * Checks the promotions tab: a slide-out type menu toggled by the title bar's left button and a
 * message list filtered by the menu's choice. Opening the menu shows it and shifts the holder's
 * second child right by the menu's width. Closing hides the menu and returns that offset to zero.
 * Picking a type reloads the list, and a type with no messages shows a prompt and keeps the
 * earlier rows.
 */
package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;

public class SalesPromotionFragmentTest extends AppTestCase {

	@Test
	public void sideMenuOpensClosesAndFiltersByType() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.btn_menu4).performClick();
		waitFor(() -> main.findViewById(R.id.slideHolder) != null);
		final ListView messages = (ListView) main.findViewById(R.id.lstv_public1);
		// The tab's messages are settled before the menu is touched, so the later counts compare
		// against a known list.
		waitFor(() -> messages.getChildCount() == 2);
		ViewGroup holder = (ViewGroup) main.findViewById(R.id.slideHolder);
		ListView menu = (ListView) main.findViewById(R.id.lstv_public);
		assertEquals(View.GONE, menu.getVisibility());

		// The title-bar button slides the content right by the menu's width, and back
		main.findViewById(R.id.leftbtn_title).performClick();
		// The slide is timed, so the looper is advanced two seconds to let it finish before
		// positions are checked.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertTrue(menu.getWidth() > 0);
		// Child 1 of the holder is the content; its left edge equals the menu's width while the
		// menu is open.
		assertEquals(menu.getWidth(), holder.getChildAt(1).getLeft());
		main.findViewById(R.id.leftbtn_title).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(0, holder.getChildAt(1).getLeft());

		// 家政 lists only the cleaning company's message
		main.findViewById(R.id.leftbtn_title).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("家政", ((TextView) menu.getChildAt(9).findViewById(R.id.txtv_popwinitem)).getText().toString());
		// Row 9 is read from a laid-out child, which exists because the menu was opened just
		// before.
		menu.performItemClick(menu.getChildAt(9), 9, 0);
		// The adapter count and the laid-out children are waited on separately, since the child
		// views follow the adapter.
		waitFor(() -> messages.getAdapter().getCount() == 1);
		waitFor(() -> messages.getChildCount() == 1);
		assertTrue(((TextView) messages.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().startsWith("秋季保洁特惠"));

		// No shop writes under 社区: the prompt, and the list stays
		menu.performItemClick(menu.getChildAt(1), 1, 0);
		waitFor(() -> "暂无消息".equals(ShadowToast.getTextOfLatestToast()));
		// The adapter still holds the one cleaning message after the empty reply.
		assertEquals(1, messages.getAdapter().getCount());
	}

	@Test
	public void withoutTheServerTheMessagesPromptTheNetwork() throws Exception {
		final MainActivity main = mainWithServerDown();
		main.findViewById(R.id.btn_menu4).performClick();
		waitForToasts(3);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
