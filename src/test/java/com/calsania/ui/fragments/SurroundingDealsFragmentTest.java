/*
 * Checks the nearby-deals list reached through the home screen's first "more" link: its rows, the
 * round trip to a product page and back, row reuse with pictures, and the network prompt. The
 * helpers shown, row, click and text come from HomeFragmentTest, and shown(main) is compared with
 * fragment classes to tell which page is up. Lists are read only after their adapter has been set,
 * since their data arrives from the test server.
 */
package com.calsania.ui.fragments;

import static com.calsania.ui.fragments.HomeFragmentTest.click;
import static com.calsania.ui.fragments.HomeFragmentTest.row;
import static com.calsania.ui.fragments.HomeFragmentTest.shown;
import static com.calsania.ui.fragments.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SurroundingDealsFragmentTest extends AppTestCase {

	@Test
	public void moreOneListsNearbyWaresAndTheProductPageComesBack() throws Exception {
		signedIn();
		MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.activity_home_more1).performClick();
		assertTrue(shown(main) instanceof SurroundingDealsFragment);
		assertEquals("周边优惠", text(main, R.id.txtv_title));
		final ListView list = (ListView) main.findViewById(R.id.lstv_public1);
		waitFor(() -> list.getAdapter() != null);
		// Nearest first: the wares of the community's three shops.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("好味家常菜馆   120米", row(list, 0, R.id.txt_title1));
		assertEquals("康健社区诊所   450米", row(list, 4, R.id.txt_title1));

		click(list, 2);
		assertTrue(shown(main) instanceof ProductDetailsFragment);
		// Opening row 2 hands the ware id and the shop number to the product page through the
		// activity intent's extras.
		assertEquals("3", main.getIntent().getStringExtra("wareid"));
		assertEquals("B002", main.getIntent().getStringExtra("businessno"));
		main.findViewById(R.id.leftbtn_title).performClick();
		assertTrue(shown(main) instanceof SurroundingDealsFragment);
		// The list is looked up again because coming back builds a fresh view.
		final ListView again = (ListView) main.findViewById(R.id.lstv_public1);
		waitFor(() -> again.getAdapter() != null);
		// Row 2 is the ware opened above, so the list comes back in the same order.
		assertEquals("洁家家政   300米", row(again, 2, R.id.txt_title1));
	}

	@Test
	public void reusedRowKeepsItsBundledPicture() throws Exception {
		signedIn();
		// The ware record is changed before launch, so the list's first load already carries it.
		server.find("wares", "wareid", "3").put("warepic", "1");
		MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.activity_home_more1).performClick();
		assertTrue(shown(main) instanceof SurroundingDealsFragment);
		final ListView list = (ListView) main.findViewById(R.id.lstv_public1);
		waitFor(() -> list.getAdapter() != null);
		// Row 0's picture starts loading, then its row is reused for row 2, whose ware has the bundled picture
		ImageLoader.getInstance().clearMemoryCache();
		View reused = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(2, reused, list);
		ImageView logo = (ImageView) reused.findViewById(R.id.img_logo);
		// The drawable is captured after the reuse, while row 0's load may still be in flight.
		Drawable bundled = logo.getDrawable();
		// Once row 0's picture has come in a fresh row, the reused row still has its own
		final ImageView fresh = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.img_logo);
		waitFor(() -> fresh.getDrawable() != null);
		// After the fresh row's picture arrives, the short sleep and idle let any late callback
		// aimed at the reused row run before the compare.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		// assertSame checks that the drawable is the same object, not just an equal one.
		assertSame(bundled, logo.getDrawable());
	}

	@Test
	public void withoutTheServerTheNearbyWaresPromptTheNetwork() throws Exception {
		// Three prompts follow opening the list with no replies.
		final MainActivity main = mainWithServerDown();
		main.findViewById(R.id.activity_home_more1).performClick();
		waitForToasts(3);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
