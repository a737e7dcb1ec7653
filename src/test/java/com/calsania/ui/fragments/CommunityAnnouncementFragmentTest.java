/*
 * Drives the community announcement page from the home screen's more button. The list must hold as
 * many rows as the fake server has messages for community 2001 with sender type 2. A tapped row
 * opens a popup with the full text and the date. A second test checks the network prompt when the
 * server is down. View lookups and taps reuse HomeFragmentTest's static helpers.
 */
package com.calsania.ui.fragments;

import static com.calsania.ui.fragments.HomeFragmentTest.click;
import static com.calsania.ui.fragments.HomeFragmentTest.row;
import static com.calsania.ui.fragments.HomeFragmentTest.shown;
import static com.calsania.ui.fragments.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;

public class CommunityAnnouncementFragmentTest extends AppTestCase {

	@Test
	public void moreListsTheCommunitysAnnouncementsAndShowsOne() throws Exception {
		signedIn();
		MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.activity_home_more).performClick();
		final CommunityAnnouncementFragment page = (CommunityAnnouncementFragment) shown(main);
		assertEquals("社区公告", text(main, R.id.txtv_title));
		final ListView list = (ListView) main.findViewById(R.id.lstv_public);
		// The adapter is set only once the load has returned, so the count check waits for it
		// rather than reading a null adapter.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(server.rows("messages", "communityid", "2001", "sendusertype", "2").size(), list.getAdapter().getCount());
		assertEquals("手机智慧社区正式上线", row(list, 2, R.id.txt_title1));
		click(list, 2);
		assertTrue(page.popupWindow.isShowing());
		TextView detail = (TextView) page.popupWindow.getContentView().findViewById(R.id.txt_title2);
		assertEquals("手机智慧社区正式上线，欢迎您提出宝贵意见！", detail.getText().toString().trim());
		assertEquals("2014-8-18", ((TextView) page.popupWindow.getContentView().findViewById(R.id.txt_title4)).getText().toString());

		// The title bar's left button goes back, leaving HomeFragment as the page in R.id.view.
		main.findViewById(R.id.leftbtn_title).performClick();
		assertTrue(shown(main) instanceof HomeFragment);
	}

	@Test
	public void withoutTheServerTheAnnouncementsPromptTheNetwork() throws Exception {
		final MainActivity main = mainWithServerDown();
		main.findViewById(R.id.activity_home_more).performClick();
		// The toast count includes the prompts that the home page's own failed loads raise before
		// the click, as withoutTheServerBothListsPromptTheNetwork shows.
		waitForToasts(3);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
