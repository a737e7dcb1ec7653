/*
 * Exercises the type list opened by category button 05: its title, its two types under that
 * parent, and the 查看 button on each row. That button opens the search page filtered to the row's
 * type. A server-down case checks the network prompt. Rows are read through HomeFragmentTest's
 * helpers, which build them straight from the adapter.
 */
package com.calsania.ui.fragments;

import static com.calsania.ui.fragments.HomeFragmentTest.row;
import static com.calsania.ui.fragments.HomeFragmentTest.shown;
import static com.calsania.ui.fragments.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;

public class PracticeTypesFragmentsTest extends AppTestCase {

	@Test
	public void withoutTheServerTheTypesPromptTheNetwork() throws Exception {
		final MainActivity main = mainWithServerDown();
		main.findViewById(R.id.but_practicetype05).performClick();
		// The count includes the prompts that the home page's failed loads raise before the
		// category click.
		waitForToasts(3);
		assertEquals("网络连接失败，请稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typesOfTheParentListAndViewOpensSearchForOne() throws Exception {
		signedIn();
		MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.but_practicetype05).performClick();
		assertTrue(shown(main) instanceof PracticeTypesFragments);
		assertEquals("餐饮美食", text(main, R.id.txtv_title));
		final ListView types = (ListView) main.findViewById(R.id.home_lv);
		waitFor(() -> types.getAdapter() != null);
		assertEquals(2, types.getAdapter().getCount());
		assertEquals("家常菜", row(types, 0, R.id.home_item_tv));
		assertEquals("快餐外卖", row(types, 1, R.id.home_item_tv));

		// The button comes from a freshly built row view, so its click runs the listener the
		// adapter set on it.
		View view = types.getAdapter().getView(0, null, types).findViewById(R.id.home_item_btn);
		assertEquals("查看", ((TextView) view).getText().toString());
		view.performClick();
		final SeachFragment search = (SeachFragment) shown(main);
		assertEquals("家常菜", text(main, R.id.txtv_title));
		// The chosen type's code is left as the businessType extra on the activity's intent.
		assertEquals("100201", main.getIntent().getStringExtra("businessType"));
		// The search page's list shares R.id.view with the host container, so it is looked up
		// inside the fragment's own view.
		final ListView results = (ListView) search.getView().findViewById(R.id.view);
		waitFor(() -> results.getAdapter() != null);
		// Only the community's wares of that type.
		assertEquals(2, results.getAdapter().getCount());
		assertEquals("红烧肉套餐    120米", row(results, 0, R.id.txt_title1));
		assertEquals("糖醋鲤鱼    120米", row(results, 1, R.id.txt_title1));

		// A second tap, on the other row, opens the search for that type too
		types.getAdapter().getView(1, null, types).findViewById(R.id.home_item_btn).performClick();
		assertTrue(shown(main) instanceof SeachFragment);
		assertEquals("快餐外卖", text(main, R.id.txtv_title));
	}
}
