/*
 * Edits the signed-in user's profile in UserInfoActivity and checks that the changes reach the
 * server and come back on reload. Fields start read-only, and the edit button turns into a save
 * button. The birthday comes from a wheel date dialog, and saving stores the name, gender,
 * birthday and contact fields. The change-password popup refuses a mismatched confirmation, then
 * stores the new MD5 password, so only the new one signs in. With the server down, loading, saving
 * and changing the password each add one failure toast.
 */
package com.calsania.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.calsania.AppTestCase;
import com.calsania.util.Encryptor;
import com.custom.datetime.wheelview.WheelView;

public class UserInfoActivityTest extends AppTestCase {

	@Test
	public void editProfileAndChangePassword() throws Exception {
		signedIn();
		MainActivity main = launch(MainActivity.class);
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.txt_userinfo).performClick();
		final UserInfoActivity info = next(main, UserInfoActivity.class);
		// Waiting for the loaded name shows that the profile request has been answered before its
		// fields are checked.
		waitFor(() -> "张三".equals(text(info, R.id.edt_1)));
		assertEquals("1985-06-15", text(info, R.id.edt_3));
		assertTrue(((RadioButton) info.findViewById(R.id.radio_rb1)).isChecked());
		assertEquals("10001", text(info, R.id.edt_4));
		// Outside edit mode the fields are disabled.
		assertFalse(info.findViewById(R.id.edt_1).isEnabled());

		info.findViewById(R.id.btn_edit).performClick();
		assertEquals("保存", ((Button) info.findViewById(R.id.btn_edit)).getText().toString());
		type(info, R.id.edt_1, "李四");
		info.findViewById(R.id.radio_rb2).performClick();
		info.findViewById(R.id.edt_3).performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		// A year item index plus UserInfoActivity.minYear gives the year, and the dialog opens on
		// the current year.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), ((WheelView) date.findViewById(R.id.year)).getCurrentItem() + UserInfoActivity.minYear);
		((WheelView) date.findViewById(R.id.year)).setCurrentItem(1990 - UserInfoActivity.minYear);
		((WheelView) date.findViewById(R.id.month)).setCurrentItem(1);
		((WheelView) date.findViewById(R.id.day)).setCurrentItem(28);
		// Wheel items are zero-based: the year index is 1990 - minYear, month item 1 is February,
		// and day item 28 asks for the 29th.
		date.findViewById(R.id.btn_datetime_sure).performClick();
		assertFalse(date.isShowing());
		// February of 1990 has 28 days, so the day wheel stops at the 28th.
		assertEquals("1990-02-28", text(info, R.id.edt_3));
		type(info, R.id.edt_4, "20002");
		type(info, R.id.edt_5, "lisi@example.com");
		info.findViewById(R.id.btn_edit).performClick();
		waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> user = server.find("users", "username", "13800000000");
		assertEquals("李四", user.get("membername"));
		// Choosing radio_rb2 is stored on the server as gender "0".
		assertEquals("0", user.get("gender"));
		assertEquals("1990-02-28", user.get("birthday"));
		assertEquals("20002", user.get("qqnumber"));
		assertEquals("lisi@example.com", user.get("mailadd"));

		// A fresh launch reloads the profile from the server, so these checks prove the save
		// persisted and do not just read the old screen's views.
		final UserInfoActivity reload = launch(UserInfoActivity.class);
		waitFor(() -> "李四".equals(text(reload, R.id.edt_1)));
		assertTrue(((RadioButton) reload.findViewById(R.id.radio_rb2)).isChecked());
		assertEquals("1990-02-28", text(reload, R.id.edt_3));
		assertEquals("20002", text(reload, R.id.edt_4));
		assertEquals("lisi@example.com", text(reload, R.id.edt_5));

		reload.findViewById(R.id.btn_update).performClick();
		// The password popup is taken from the application shadow as the latest popup shown.
		final PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View pw = popup.getContentView();
		EditText old = (EditText) pw.findViewById(R.id.txt_oldpwd);
		assertTrue(dark(old.getCurrentTextColor()) && dark(old.getCurrentHintTextColor()));
		type(pw, R.id.txt_oldpwd, "123456");
		type(pw, R.id.txt_newpwd, "abcdef");
		type(pw, R.id.txt_conspwd, "abcdeg");
		pw.findViewById(R.id.txt_edit).performClick();
		assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
		type(pw, R.id.txt_conspwd, "abcdef");
		pw.findViewById(R.id.txt_edit).performClick();
		waitFor(() -> !popup.isShowing());
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(Encryptor.encrypt("MD5", "abcdef"), server.find("users", "username", "13800000000").get("pwd"));
		// After a successful change the old-password field is emptied.
		assertEquals("", ((EditText) pw.findViewById(R.id.txt_oldpwd)).getText().toString());

		final LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.edt_pwd, "123456");
		login.findViewById(R.id.btn_userlogin).performClick();
		// The old password is now refused, and only the new one finishes the login below.
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.edt_pwd, "abcdef");
		login.findViewById(R.id.btn_userlogin).performClick();
		waitFor(() -> login.isFinishing());
	}

	@Test
	public void serverDownShowsLoadSaveAndPasswordFailures() throws Exception {
		signedIn();
		serverDown();
		UserInfoActivity info = launch(UserInfoActivity.class);
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// The first click enters edit mode and the second saves, and that save fails with the
		// server down.
		info.findViewById(R.id.btn_edit).performClick();
		info.findViewById(R.id.btn_edit).performClick();
		// Toast counts run on from each other: one from the load, the second from the save, and
		// the third from the password change.
		waitForToasts(2);
		assertEquals("修改失败！", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.btn_update).performClick();
		View pw = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		type(pw, R.id.txt_oldpwd, "123456");
		type(pw, R.id.txt_newpwd, "abcdef");
		type(pw, R.id.txt_conspwd, "abcdef");
		pw.findViewById(R.id.txt_edit).performClick();
		waitForToasts(3);
		assertEquals("修改失败!", ShadowToast.getTextOfLatestToast());
	}

	private static void type(Activity a, int id, String s) {
		// Delegates to the View overload through the decor view, so one helper serves both the
		// activity and the popup content.
		type(a.getWindow().getDecorView(), id, s);
	}

	private static void type(View root, int id, String s) {
		((EditText) root.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}
}
