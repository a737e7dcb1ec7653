/*
 * Robolectric tests for the ware detail page opened from the second row of the home list. The fake
 * server's ware rows feed the title, prices, shop, address, HTML description and star rating, and
 * the page's buttons write back to it. Favouriting inserts a single favourites row, recommending
 * raises reco_number, the phone field starts a call, and back returns to home. A related ware
 * opens in a second container over the first, and back uncovers the first unchanged. With the
 * server down, each request shows the network-error toast. The openHomeWare, text and star helpers
 * are shared by all three tests.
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;

public class ProductDetailsFragmentTest extends AppTestCase {

	@Test
	public void homeWareDetailCollectRecommendCallAndBack() throws Exception {
		String desc = "<p style=\"color:#c00;width:50%\">精选五花肉</p>";
		// The description must be stored before the page opens, since the page loads it once when
		// it shows the ware.
		server.find("wares", "wareid", "1").put("waredesc", desc);
		final MainActivity main = openHomeWare();
		// The detail page is the first child of the R.id.view container.
		final View page = ((ViewGroup) main.findViewById(R.id.view)).getChildAt(0);
		waitFor(() -> "红烧肉套餐".equals(text(page, R.id.txt_title1)));
		assertEquals("好味家常菜馆", text(page, R.id.txtv_title));
		assertEquals("售出：120       距离：120米", text(page, R.id.txt_distince));
		assertEquals("价格：28.00", text(page, R.id.txt_discount));
		assertEquals("38.00", text(page, R.id.txt_sellprice));
		assertEquals("特色：招牌菜", text(page, R.id.txt_state));
		assertEquals("地址：济南市历下区阳光路1号", text(page, R.id.txt_address));
		// The description's # and % reach the page as written
		assertEquals(desc, Shadows.shadowOf((WebView) page.findViewById(R.id.txt_title4)).getLastLoadDataWithBaseURL().data);
		// 350 recommendations: three full stars, no half star (50 is not above 50)
		assertEquals(R.drawable.starfull, star(page, R.id.image3));
		assertEquals(0, star(page, R.id.image4));
		// The shop's wares, this one included
		final ListView related = (ListView) page.findViewById(R.id.view);
		waitFor(() -> related.getAdapter() != null);
		// The related list holds both of the shop's wares, 2 in all.
		assertEquals(2, related.getAdapter().getCount());

		page.findViewById(R.id.usercollect).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The first tap adds a favourites row keyed by the signed-in user and ware 1.
		assertNotNull(server.find("favourites", "username", "13800000000", "wareid", "1"));
		page.findViewById(R.id.usercollect).performClick();
		waitFor(() -> "您已经收藏过该商品".equals(ShadowToast.getTextOfLatestToast()));
		// The second tap only shows the already-favourited toast, so ware 1 still has exactly one
		// favourites row.
		assertEquals(1, server.rows("favourites", "wareid", "1").size());

		page.findViewById(R.id.letknow).performClick();
		waitFor(() -> "哇噻，很受欢迎哦！".equals(ShadowToast.getTextOfLatestToast()));
		// Recommending takes reco_number from 350 to 351.
		assertEquals("351", server.find("wares", "wareid", "1").get("reco_number"));

		page.findViewById(R.id.txt_tel).performClick();
		Intent call = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0531-88880001", call.getDataString());

		// flag 1: back to home
		page.findViewById(R.id.leftbtn_title).performClick();
		// The home banner returning and the collect button being gone show that the detail page
		// was replaced.
		waitFor(() -> main.findViewById(R.id.vp) != null);
		assertNull(main.findViewById(R.id.usercollect));
	}

	@Test
	public void relatedWareOpensOverThePageAndBackUncoversIt() throws Exception {
		final MainActivity main = openHomeWare();
		final View page = ((ViewGroup) main.findViewById(R.id.view)).getChildAt(0);
		final ListView related = (ListView) page.findViewById(R.id.view);
		// Both rows must be laid out, because the click below uses getChildAt(1).
		waitFor(() -> related.getAdapter() != null && related.getChildCount() == 2);

		// The carp (260): two full stars and a half one, shown in the second container (flag 2)
		related.performItemClick(related.getChildAt(1), 1, 0);
		final View over = main.findViewById(R.id.view1);
		waitFor(() -> "糖醋鲤鱼".equals(text(over, R.id.txt_title1)));
		// While the related page is shown, the first container is hidden rather than removed.
		assertEquals(View.GONE, main.findViewById(R.id.view).getVisibility());
		assertEquals(R.drawable.starfull, star(over, R.id.image2));
		assertEquals(R.drawable.starhalf, star(over, R.id.image3));

		over.findViewById(R.id.leftbtn_title).performClick();
		// Back hides the second container and shows the first again, with its content kept as it
		// was.
		assertEquals(View.GONE, over.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.view).getVisibility());
		assertEquals("红烧肉套餐", text(page, R.id.txt_title1));
	}

	@Test
	public void withoutTheServerEachRequestPromptsTheNetwork() throws Exception {
		final MainActivity main = openHomeWare();
		final View page = ((ViewGroup) main.findViewById(R.id.view)).getChildAt(0);
		final ListView related = (ListView) page.findViewById(R.id.view);
		// The page and related list must finish loading before the server goes down, so only the
		// requests below fail.
		waitFor(() -> "红烧肉套餐".equals(text(page, R.id.txt_title1)) && related.getChildCount() == 2);
		serverDown();
		page.findViewById(R.id.usercollect).performClick();
		page.findViewById(R.id.letknow).performClick();
		// The related ware's page asks for its detail and its shop's wares
		related.performItemClick(related.getChildAt(1), 1, 0);
		// Collect and recommend add one toast each and the related page two more, four in all.
		waitForToasts(4);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** Signed in, home's second ware: the braised pork (350; the check-up, 420, lists first). */
	private MainActivity openHomeWare() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		final ListView wares = (ListView) main.findViewById(R.id.lstv_public1);
		// At least two rows must be laid out before the second row can be clicked.
		waitFor(() -> wares.getAdapter() != null && wares.getChildCount() > 1);
		wares.performItemClick(wares.getChildAt(1), 1, 0);
		// The collect button appears only once the detail page has replaced the home content.
		waitFor(() -> main.findViewById(R.id.usercollect) != null);
		return main;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int star(View root, int id) {
		ImageView image = (ImageView) root.findViewById(id);
		// Gives the resource id the star's drawable was built from, or 0 when the image has no
		// drawable, so an unlit star compares equal to 0.
		return image.getDrawable() == null ? 0 : Shadows.shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
