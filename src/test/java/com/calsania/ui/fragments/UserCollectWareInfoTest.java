/*
 * Robolectric tests for the favourites list, which is reached from the third menu tab. Swiping a
 * row left reveals a delete area, and tapping it removes the favourite on the server and then from
 * the list. Tapping the row that is left opens that ware's detail page with flag and wareid
 * extras, and back returns to the list. Detaching and reattaching the page's fragment reloads the
 * list without repeating rows. With the server down, both a delete and a list load end in the
 * network-error toast.
 */
package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;

public class UserCollectWareInfoTest extends AppTestCase {

	@Test
	public void deleteThenOpen() throws Exception {
		signedIn();
		// The favourite for ware 2 is copied under ware 5, giving the user two favourites; copying
		// leaves the original row unchanged.
		Map<String, String> second = new HashMap<String, String>(server.find("favourites", "wareid", "2"));
		second.put("wareid", "5");
		server.db.get("favourites").add(second);
		final MainActivity main = favourites(2);
		final ListView list = (ListView) main.findViewById(R.id.list);
		// The first row is ware 2, whose title also carries its distance.
		assertEquals("糖醋鲤鱼    120m", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title1)).getText().toString());

		// Swipe the first row open and tap its delete area
		swipeLeft(list, list.getChildAt(0).getHeight() / 2);
		// A positive horizontal scroll means the row slid left far enough to expose its delete
		// area.
		assertTrue(list.getChildAt(0).getScrollX() > 0);
		list.getChildAt(0).findViewById(R.id.holder).performClick();
		waitFor(() -> "删除收藏信息成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.find("favourites", "wareid", "2"));
		// The deleted row must also leave the list once the delete has gone through.
		waitFor(() -> list.getChildCount() == 1);

		// The row left is the check-up package: tapping it opens that ware
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor(() -> "中老年体检套餐".equals(((TextView) main.findViewById(R.id.txt_title1)).getText().toString()));
		// The opened ware is passed through the main activity's intent extras, flag "4" and wareid
		// "5".
		assertEquals("4", main.getIntent().getStringExtra("flag"));
		assertEquals("5", main.getIntent().getStringExtra("wareid"));

		// Back (flag 4) returns to the favourites
		main.findViewById(R.id.leftbtn_title).performClick();
		waitFor(() -> main.findViewById(R.id.list) != null && ((ListView) main.findViewById(R.id.list)).getChildCount() == 1);

		// The page's view made again loads the list once more, with no row twice
		Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.view);
		main.getSupportFragmentManager().beginTransaction().detach(page).commit();
		main.getSupportFragmentManager().beginTransaction().attach(page).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		waitFor(() -> ((ListView) main.findViewById(R.id.list)).getAdapter() != null);
		// A count of 1 shows that the reload replaced the rows rather than appending them.
		assertEquals(1, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void withoutTheServerADeleteAndTheListPromptTheNetwork() throws Exception {
		signedIn();
		final MainActivity main = favourites(1);
		final ListView list = (ListView) main.findViewById(R.id.list);
		// The list is already loaded, so only the delete and the later reload meet the dead
		// server.
		serverDown();
		swipeLeft(list, list.getChildAt(0).getHeight() / 2);
		list.getChildAt(0).findViewById(R.id.holder).performClick();
		waitForToasts(1);
		// Back to the menu, and the favourites again
		main.findViewById(R.id.leftbtn_title).performClick();
		waitFor(() -> main.findViewById(R.id.but_practicetype01) != null);
		main.findViewById(R.id.but_practicetype01).performClick();
		// The failed delete gave the first toast and the failed list reload gives the second.
		waitForToasts(2);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** The favourites page, opened from the life tab, once it lists the given number of rows. */
	private MainActivity favourites(final int rows) throws Exception {
		final MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.btn_menu3).performClick();
		waitFor(() -> main.findViewById(R.id.but_practicetype01) != null);
		main.findViewById(R.id.but_practicetype01).performClick();
		// Waits for both the list view and the expected number of laid-out rows, because callers
		// read rows by index straight away.
		waitFor(() -> main.findViewById(R.id.list) != null && ((ListView) main.findViewById(R.id.list)).getChildCount() == rows);
		return main;
	}

	private void swipeLeft(ListView list, int y) {
		long t = SystemClock.uptimeMillis();
		// The gesture starts 10 px inside the right edge so the whole swipe stays within the list.
		int x = list.getWidth() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves of 80 px, 10 ms apart, carry the touch 400 px left, and the up event ends at
		// that same point.
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 80, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 400, y, 0));
	}
}
