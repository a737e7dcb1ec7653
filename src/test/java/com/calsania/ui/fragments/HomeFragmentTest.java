/*
 * Checks the signed-in home page: the user and community header, the banner that turns on its own,
 * the notice list with its detail popup, the ware list that opens the product page, and the ten
 * category buttons. Each category button opens the type list for its parent id. Other fragment
 * tests import the package-private static helpers shown, text, row and click, so changing their
 * signatures affects those tests too. Each helper works either on MainActivity's R.id.view
 * container or on a list's adapter.
 */
package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.TakeCareActivity;

public class HomeFragmentTest extends AppTestCase {

	@Test
	public void homeShowsUserBannerNoticesAndWares() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		final HomeFragment home = (HomeFragment) shown(main);
		assertEquals("13800000000", text(main, R.id.txt_userinfo));
		assertEquals("山东省济南市阳光花园社区", text(main, R.id.txt_cityinfo));

		// The banner turns by itself; a tap on it opens the care calls.
		waitFor(() -> home.viewPager.getCurrentItem() == 1);
		home.adImageViews.get(1).performClick();
		Intent care = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(TakeCareActivity.class.getName(), care.getComponent().getClassName());

		// Notices of the community (flag 0), newest first as the server keeps them; a tap shows the detail.
		final ListView notices = (ListView) main.findViewById(R.id.lstv_public);
		// The expected count comes from the fake server's messages for community 2001 with sender
		// type 2, so the check follows the fixture rather than a fixed number.
		waitFor(() -> notices.getAdapter().getCount() == server.rows("messages", "communityid", "2001", "sendusertype", "2").size());
		assertEquals("10月29日停水通知", row(notices, 1, R.id.txt_title1));
		assertEquals("2014-10-27", row(notices, 1, R.id.txt_title2));
		click(notices, 1);
		assertTrue(home.detailPopup.isShowing());
		assertEquals("10月29日停水通知", ((TextView) home.detailPopup.getContentView().findViewById(R.id.txt_title3)).getText().toString());
		home.detailPopup.getContentView().findViewById(R.id.image).performClick();
		assertFalse(home.detailPopup.isShowing());

		// Wares of the community (type 1), most recommended first; a tap opens the product page.
		final ListView wares = (ListView) main.findViewById(R.id.lstv_public1);
		waitFor(() -> wares.getAdapter().getCount() == 5);
		assertEquals("康健社区诊所   450米", row(wares, 0, R.id.txt_title1));
		assertEquals("价格：150.00", row(wares, 0, R.id.txt_title2));
		click(wares, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(shown(main) instanceof ProductDetailsFragment);
		// The tap leaves the ware id and the flag as string extras on the activity's own intent.
		assertEquals("5", main.getIntent().getStringExtra("wareid"));
		assertEquals("1", main.getIntent().getStringExtra("flag"));
	}

	@Test
	public void eachCategoryButtonOpensItsParentsTypes() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		int[] buttons = { R.id.but_practicetype01, R.id.but_practicetype02, R.id.but_practicetype03,
				R.id.but_practicetype04, R.id.but_practicetype05, R.id.but_practicetype06, R.id.but_practicetype07,
				R.id.but_practicetype08, R.id.but_practicetype09, R.id.but_practicetype10 };
		// parents[i] belongs to buttons[i]; for example, button 01 maps to 1010 and button 09 to
		// 1004. The two arrays must stay in the same order.
		String[] parents = { "1010", "1009", "1008", "1005", "1002", "1003", "1006", "1001", "1004", "1007" };
		for (int i = 0; i < buttons.length; i++) {
			View button = main.findViewById(buttons[i]);
			String caption = ((TextView) button).getText().toString();
			button.performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(shown(main) instanceof PracticeTypesFragments);
			assertEquals(caption, text(main, R.id.txtv_title));
			final ListView types = (ListView) main.findViewById(R.id.home_lv);
			waitFor(() -> types.getAdapter() != null);
			// The first row's name must equal the name of a practicetypes row that server.find
			// picks for that parent id.
			assertEquals(server.find("practicetypes", "parentid", parents[i]).get("name"), row(types, 0, R.id.home_item_tv));
			// Goes back to home before the next button, because the buttons are on the home page.
			main.findViewById(R.id.leftbtn_title).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(shown(main) instanceof HomeFragment);
		}
	}

	@Test
	public void aCommunityWithoutNoticesSaysSoAndKeepsTheFixedOnes() throws Exception {
		signedIn();
		// The key is spelled communitid exactly as the app stores it. Community 2005 brings the
		// 暂无消息 prompt instead of notices.
		prefs().edit().putString("communitid", "2005").commit();
		MainActivity main = launch(MainActivity.class);
		waitFor(() -> ShadowToast.showedToast("暂无消息"));
		ListView notices = (ListView) main.findViewById(R.id.lstv_public);
		// The two rows left are not from the server; the first holds the launch announcement text.
		assertEquals(2, notices.getAdapter().getCount());
		assertEquals("手机智慧社区正式上线，欢迎您提出宝贵意见！", row(notices, 0, R.id.txt_title1));
	}

	@Test
	public void withoutTheServerBothListsPromptTheNetwork() throws Exception {
		mainWithServerDown();
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	static Fragment shown(MainActivity main) {
		// Idles the main looper first, so pending fragment transactions are committed before the
		// lookup.
		ShadowLooper.idleMainLooper();
		return main.getSupportFragmentManager().findFragmentById(R.id.view);
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	static String row(ListView list, int position, int id) {
		// Builds a fresh row view from the adapter with no recycled view, so it works for rows
		// that are not laid out on screen.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void click(ListView list, int position) {
		// Passes the position as both position and id, so a listener reading either one gets the
		// same value.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
