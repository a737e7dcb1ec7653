/*
 * Walks the volunteer sign-up form, opened from the fourth practice type under the third menu tab.
 * It goes through validation prompts, popup and date picks, a failed and then a successful submit,
 * a repeat visit and a visit with the server down. pick taps a field, clicks a position in the
 * latest popup list and checks that the popup closed. pickDate sets the three wheels of the latest
 * dialog relative to VolunteerFragments.minYear and confirms. Results are read from field texts,
 * toasts and the volunteers table, and server is reassigned to a freshly started AppServer after
 * serverDown so the later requests and lookups use it.
 */
package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;
import com.custom.datetime.wheelview.WheelView;

import server.AppServer;

public class VolunteerFragmentsTest extends AppTestCase {

	@Test
	public void signUpThenVisitAgain() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		open(main);
		// The name, gender and birthday are prefilled from a reply, so the test waits for both the
		// message and the name.
		waitFor(() -> "您还不是志愿者，欢迎加入！".equals(text(main, R.id.txt_message)) && "张三".equals(text(main, R.id.edt_1)));
		assertEquals("男", text(main, R.id.edt_2));
		assertEquals("1985-06-15", text(main, R.id.edt_4));

		// A missing field
		main.findViewById(R.id.btn_edit).performClick();
		// Gender and birthday are already set, so the first missing field reported is the
		// education level.
		assertEquals("文化程度不能为空！", ShadowToast.getTextOfLatestToast());

		pick(main, R.id.edt_2, 1);
		pick(main, R.id.edt_3, 5);
		// Months and days are given 1-based here, and pickDate turns them into wheel indexes.
		pickDate(main, R.id.edt_4, 1990, 3, 8);
		((EditText) main.findViewById(R.id.edt_5)).setText("水电维修");
		pick(main, R.id.edt_6, 3);
		pick(main, R.id.edt_7, 5);
		pick(main, R.id.edt_8, 0);
		// Picking position 0 in edt_8 makes edt_9 visible, so the registration field becomes
		// required.
		assertTrue(main.findViewById(R.id.edt_9).isShown());
		((CheckBox) main.findViewById(R.id.chk_agree)).setChecked(true);
		// Experience "有" asks for the registration
		main.findViewById(R.id.btn_edit).performClick();
		assertEquals("注册号不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.edt_9)).setText("ZY2014001");
		((EditText) main.findViewById(R.id.edt_10)).setText("济南市志愿者协会");
		pickDate(main, R.id.edt_11, 2014, 5, 20);
		assertEquals("女", text(main, R.id.edt_2));
		assertEquals("本科", text(main, R.id.edt_3));
		assertEquals("1990-03-08", text(main, R.id.edt_4));
		assertEquals("便民维修", text(main, R.id.edt_6));
		assertEquals("星期六 09:00-14:00", text(main, R.id.edt_7));
		assertEquals("2014-05-20", text(main, R.id.edt_11));

		// No reply to the sign-up: the network prompt; then the server is back
		serverDown();
		main.findViewById(R.id.btn_edit).performClick();
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// server is replaced, so the find below reads the new instance's tables.
		server = AppServer.start();
		main.findViewById(R.id.btn_edit).performClick();
		waitFor(() -> "志愿者注册成功！".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> v = server.find("volunteers", "membersn", "13800000000");
		// The stored fields trace back to the picks: 女 is stored as gender 2, position 3 of edt_6
		// as sid 4 with its name, and position 5 of edt_7 as seversdate 6 with only the hours
		// 09:00-14:00 kept from the text shown.
		assertEquals("2|1990-03-08|本科|4|便民维修|6|09:00-14:00|ZY2014001|2014-05-20", v.get("gender") + "|" + v.get("birthday") + "|"
				+ v.get("edulevel") + "|" + v.get("sid") + "|" + v.get("sidname") + "|" + v.get("seversdate") + "|"
				+ v.get("regid") + "|" + v.get("regdate"));

		// A second visit is told the member is registered, and submit says so
		main.findViewById(R.id.leftbtn_title).performClick();
		open(main);
		// The form fragment sits in the R.id.view container, and its projectPopup is awaited
		// below.
		final VolunteerFragments form = (VolunteerFragments) main.getSupportFragmentManager().findFragmentById(R.id.view);
		// All three opening replies are in before the server goes down below
		waitFor(() -> "您已经是注册志愿者".equals(text(main, R.id.txt_message)) && "张三".equals(text(main, R.id.edt_1))
				&& form.projectPopup != null);
		main.findViewById(R.id.btn_edit).performClick();
		// A registered member's submit is refused at once with the message's own text.
		assertEquals("您已经是注册志愿者", ShadowToast.getTextOfLatestToast());

		// No replies on opening: a network prompt for each of the three, and submit is held back with it
		serverDown();
		main.findViewById(R.id.leftbtn_title).performClick();
		open(main);
		// Each of the three opening requests gives one prompt.
		waitForToasts(3);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.btn_edit).performClick();
		// The submit adds a fourth prompt instead of sending the form.
		waitForToasts(4);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Taps the third menu button, waits for the practice-type buttons, opens the fourth type and
	 * waits until the form's first field exists.
	 */
	private void open(final MainActivity main) throws Exception {
		main.findViewById(R.id.btn_menu3).performClick();
		waitFor(() -> main.findViewById(R.id.but_practicetype04) != null);
		main.findViewById(R.id.but_practicetype04).performClick();
		waitFor(() -> main.findViewById(R.id.edt_1) != null);
	}

	/**
	 * Like the settings picker, but it also asserts that the popup closes after the item click.
	 */
	private void pick(MainActivity main, int field, int position) {
		main.findViewById(field).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((ListView) popup.getContentView().findViewById(R.id.lstv_popwin)).performItemClick(null, position, position);
		assertTrue(!popup.isShowing());
	}

	/**
	 * Opens the date dialog, checks that the year wheel starts on the current year, and sets wheel
	 * indexes: the year minus minYear, and the month and day minus one, so 1990-03-08 sets the
	 * month to 2 and the day to 7.
	 */
	private void pickDate(MainActivity main, int field, int year, int month, int day) {
		main.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The wheel opens on this year
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), ((WheelView) dialog.findViewById(R.id.year)).getCurrentItem() + VolunteerFragments.minYear);
		((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(year - VolunteerFragments.minYear);
		((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(month - 1);
		((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(day - 1);
		// The dialog writes the date into the field only when it is confirmed.
		dialog.findViewById(R.id.btn_datetime_sure).performClick();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
