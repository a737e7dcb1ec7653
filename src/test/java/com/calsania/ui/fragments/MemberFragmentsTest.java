package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;

/** Pages that nothing in the app opens: each hosted in MainActivity's R.id.view as the app hosts its pages. */
public class MemberFragmentsTest extends AppTestCase {

	@Test
	public void hostedPagesShow() throws Exception {
		final MainActivity main = mySelf();

		// The card tab lists the member shops; a shop opens the member detail page
		main.findViewById(R.id.txt_title3).performClick();
		waitFor(() -> ((GridView) main.findViewById(R.id.grdv_public)).getChildCount() == 2);
		GridView grid = (GridView) main.findViewById(R.id.grdv_public);
		assertEquals("好味家常菜馆", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_title1)).getText().toString());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		waitFor(() -> "商品详情".equals(text(main, R.id.txtv_title)));

		// Back, then the other-payment tab
		main.findViewById(R.id.leftbtn_title).performClick();
		waitFor(() -> "我的".equals(text(main, R.id.txtv_title)));
		main.findViewById(R.id.txt_title2).performClick();
		waitFor(() -> "超声波热量交费".equals(text(main, R.id.txtv_title)));

		host(main, new NewVersionFragment());
		waitFor(() -> "检测新版本".equals(text(main, R.id.txtv_title)));
		main.findViewById(R.id.leftbtn_title).performClick();
		waitFor(() -> "系统设置".equals(text(main, R.id.txtv_title)));
	}

	@Test
	public void memberShopsWithServerDownShowNetworkError() throws Exception {
		final MainActivity main = mySelf();
		serverDown();
		main.findViewById(R.id.txt_title3).performClick();
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** The member page, hosted on the signed-in tabs screen. */
	private MainActivity mySelf() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		host(main, new MySelfFragment());
		waitFor(() -> "我的".equals(text(main, R.id.txtv_title)));
		return main;
	}

	private static void host(MainActivity main, Fragment page) {
		main.getSupportFragmentManager().beginTransaction().replace(R.id.view, page).commit();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
