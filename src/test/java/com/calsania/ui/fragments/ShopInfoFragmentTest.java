/*
 * Opens a shop page from a message avatar on the messages tab and checks its details, its ware
 * images, follow and call, and then its network prompts with the server down. messagesTab signs
 * in, launches the main screen, taps the fourth menu button and waits for exactly two message
 * rows, so getChildAt(0) is laid out before its avatar is tapped. The text helper returns null for
 * a view that is not present yet, which lets waitFor poll shop fields before the shop page exists.
 */
package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;

public class ShopInfoFragmentTest extends AppTestCase {

	@Test
	public void shopFromMessageAvatarFollowAndCall() throws Exception {
		final MainActivity main = messagesTab();
		ListView messages = (ListView) main.findViewById(R.id.lstv_public1);
		// The first message is the restaurant's; its avatar opens the shop page
		messages.getChildAt(0).findViewById(R.id.iv_user_image).performClick();
		// The follow button shows that the shop page is up, and the name is awaited separately
		// because it comes from a reply.
		waitFor(() -> main.findViewById(R.id.bt_gz) != null);
		waitFor(() -> "好味家常菜馆".equals(text(main, R.id.txt1)));
		assertEquals("0531-88880001", text(main, R.id.txt2));
		assertEquals("济南市历下区阳光路1号", text(main, R.id.txt3));
		assertEquals("地道鲁菜", text(main, R.id.txt4));
		// Its two wares' images; the third slot stays empty
		waitFor(() -> ((ImageView) main.findViewById(R.id.image1)).getDrawable() != null
				&& ((ImageView) main.findViewById(R.id.image2)).getDrawable() != null);
		// Only two wares are returned, so the third image slot never gets a drawable.
		assertNull(((ImageView) main.findViewById(R.id.image3)).getDrawable());

		// Follow collects the shop's first ware; a second follow is refused
		main.findViewById(R.id.bt_gz).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The favourite row is keyed on both the user and ware 1, which is the shop's first ware.
		assertNotNull(server.find("favourites", "username", "13800000000", "wareid", "1"));
		main.findViewById(R.id.bt_gz).performClick();
		waitFor(() -> "您已经收藏过该商品".equals(ShadowToast.getTextOfLatestToast()));

		main.findViewById(R.id.txt2).performClick();
		// Tapping the phone text starts a call intent at once, and Robolectric records it instead
		// of dialling.
		Intent call = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0531-88880001", call.getDataString());

		main.findViewById(R.id.leftbtn_title).performClick();
		// Back leaves the shop page, and the slideHolder view shows that the earlier screen is
		// back.
		waitFor(() -> main.findViewById(R.id.slideHolder) != null);
	}

	@Test
	public void withoutTheServerTheShopAndFollowPromptTheNetwork() throws Exception {
		final MainActivity main = messagesTab();
		// The server goes down only after the messages have loaded, so the avatar still exists to
		// tap.
		serverDown();
		// The shop's info and its wares' images, then the follow
		((ListView) main.findViewById(R.id.lstv_public1)).getChildAt(0).findViewById(R.id.iv_user_image).performClick();
		waitFor(() -> main.findViewById(R.id.bt_gz) != null);
		main.findViewById(R.id.bt_gz).performClick();
		// Three prompts are expected: the shop info, the ware images and the follow.
		waitForToasts(3);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** The messages tab of the signed-in tabs screen, once its two messages have come. */
	private MainActivity messagesTab() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.btn_menu4).performClick();
		// The instanceof test is false for null, so it also covers the list not being inflated
		// yet.
		waitFor(() -> main.findViewById(R.id.lstv_public1) instanceof ListView
				&& ((ListView) main.findViewById(R.id.lstv_public1)).getChildCount() == 2);
		return main;
	}

	private static String text(MainActivity main, int id) {
		View view = main.findViewById(id);
		// Returns null rather than throwing while the view is absent.
		return view == null ? null : ((TextView) view).getText().toString();
	}
}
