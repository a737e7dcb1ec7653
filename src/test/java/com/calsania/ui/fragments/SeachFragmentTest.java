/*
 * Tests the search page from both of its entry points. From a type row's 查看 button, results are
 * limited to that type, and a result opens the product detail in R.id.view1 while R.id.view is
 * hidden. From the search tab, a keyword narrows the community's wares, and two tabs swap between
 * the list and the map. The server-down case counts prompts across the tab load and a keyword
 * search. results reaches the page's own list, whose id is the same as the host container's.
 */
package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;

public class SeachFragmentTest extends AppTestCase {

	@Test
	public void typeResultsOpenProductAndBackReturns() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		waitFor(() -> main.findViewById(R.id.but_practicetype05) != null);
		main.findViewById(R.id.but_practicetype05).performClick();
		// Waits for both type rows, since the 查看 button is taken from the first laid-out child.
		waitFor(() -> main.findViewById(R.id.home_lv) != null && ((ListView) main.findViewById(R.id.home_lv)).getChildCount() == 2);
		// 家常菜 → 查看
		((ListView) main.findViewById(R.id.home_lv)).getChildAt(0).findViewById(R.id.home_item_btn).performClick();
		waitFor(() -> main.findViewById(R.id.edt_keyword) != null);
		final ListView list = results(main);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
		assertEquals("家常菜", ((TextView) main.findViewById(R.id.txtv_title)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.lay_public).getVisibility());
		assertEquals("红烧肉套餐    120米", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title1)).getText().toString());
		assertEquals("糖醋鲤鱼    120米", ((TextView) list.getChildAt(1).findViewById(R.id.txt_title1)).getText().toString());

		// The tapped ware's detail fills R.id.view1 and hides R.id.view; the flag extra is 2 here,
		// against 1 from the home ware list.
		list.performItemClick(list.getChildAt(1), 1, 0);
		final View detail = main.findViewById(R.id.view1);
		waitFor(() -> detail.findViewById(R.id.txt_title1) != null
				&& "糖醋鲤鱼".equals(((TextView) detail.findViewById(R.id.txt_title1)).getText().toString()));
		assertEquals("2", main.getIntent().getStringExtra("flag"));
		assertEquals(View.GONE, main.findViewById(R.id.view).getVisibility());
		// The detail's own back button hides R.id.view1 and shows R.id.view again, with the same
		// two results.
		detail.findViewById(R.id.leftbtn_title).performClick();
		assertEquals(View.GONE, detail.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.view).getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void keywordSearchFromTheTab() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.btn_menu2).performClick();
		waitFor(() -> main.findViewById(R.id.edt_keyword) != null);
		final ListView list = results(main);
		// No type: all wares of the user's community
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);

		main.findViewById(R.id.btn_seach).performClick();
		// An empty keyword is refused with this prompt.
		assertEquals("请输入搜索商品名称", ShadowToast.getTextOfLatestToast());

		((EditText) main.findViewById(R.id.edt_keyword)).setText("保洁");
		main.findViewById(R.id.btn_seach).performClick();
		// Both conditions are needed, because the adapter can hold the two matches before the list
		// has laid them out.
		waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		assertEquals("家庭保洁两小时    300米", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title1)).getText().toString());
		assertEquals("深度保洁套餐    300米", ((TextView) list.getChildAt(1).findViewById(R.id.txt_title1)).getText().toString());

		// The map and list tabs swap visibility between the result list and the map view.
		main.findViewById(R.id.txt_map).performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mapview).getVisibility());
		main.findViewById(R.id.txt_list).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mapview).getVisibility());
	}

	@Test
	public void withoutTheServerBothSearchesPromptTheNetwork() throws Exception {
		final MainActivity main = mainWithServerDown();
		main.findViewById(R.id.btn_menu2).performClick();
		// The count includes the home page's failed loads plus the search tab's own load.
		waitForToasts(3);
		((EditText) main.findViewById(R.id.edt_keyword)).setText("保洁");
		main.findViewById(R.id.btn_seach).performClick();
		waitForToasts(4);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** The search page's own list (it shares its id with the host's container). */
	private static ListView results(MainActivity main) {
		// main.findViewById(R.id.view) finds the host container first. Its first child is the
		// page's root view, and searching inside that returns the page's own list rather than the
		// container.
		return (ListView) ((ViewGroup) main.findViewById(R.id.view)).getChildAt(0).findViewById(R.id.view);
	}
}
