/*
 * Drives LoginActivity against the test server. Empty fields give a toast, and a wrong password
 * gives "密码错误" and stores nothing. The right password with remember-password checked writes the
 * user's preferences, the push tags and key, sets SplashActivity.loggedIn and opens
 * TakeCareActivity; a second launch refills both fields. Without remember-password, "startflag"
 * and "pwd" are stored empty. With the server down, a network toast appears and the page stays
 * open.
 */
package com.calsania.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.widget.CheckBox;
import android.widget.EditText;

import com.calsania.AppTestCase;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void signInWritesPrefsAndOpensTakeCare() throws Exception {
		// These static fields are cleared first, so the assertions further down see only what this
		// sign-in sets.
		com.baidu.a.a.c.tags = null;
		com.baidu.a.a.c.apiKey = null;
		final LoginActivity login = launch(LoginActivity.class);
		login.findViewById(R.id.btn_userlogin).performClick();
		assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());

		type(login, R.id.edt_username, "13800000000");
		type(login, R.id.edt_pwd, "654321");
		// Typed text and hints read dark on the white page
		EditText phone = (EditText) login.findViewById(R.id.edt_username);
		assertTrue(dark(phone.getCurrentTextColor()) && dark(phone.getCurrentHintTextColor()));
		login.findViewById(R.id.btn_userlogin).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A failed sign-in must leave no "login" key at all.
		assertFalse(prefs().contains("login"));

		type(login, R.id.edt_pwd, "123456");
		((CheckBox) login.findViewById(R.id.chk_rememberpwd)).setChecked(true);
		login.findViewById(R.id.btn_userlogin).performClick();
		// Finishing the activity marks the successful sign-in, so the preference checks below run
		// only after the reply has been handled.
		waitFor(() -> login.isFinishing());
		assertEquals("13800000000", prefs().getString("username", ""));
		assertEquals("2001", prefs().getString("communitid", ""));
		assertEquals("山东省济南市阳光花园社区", prefs().getString("cityinfo", ""));
		assertEquals("1", prefs().getString("login", ""));
		assertEquals("1", prefs().getString("rememberpwd", ""));
		assertEquals("1", prefs().getString("startflag", ""));
		assertEquals(Arrays.asList("2001"), com.baidu.a.a.c.tags);
		assertEquals("community-push-key", com.baidu.a.a.c.apiKey);
		assertTrue(SplashActivity.loggedIn);
		next(login, TakeCareActivity.class);

		LoginActivity again = launch(LoginActivity.class);
		assertTrue(((CheckBox) again.findViewById(R.id.chk_rememberpwd)).isChecked());
		assertEquals("13800000000", text(again, R.id.edt_username));
		assertEquals("123456", text(again, R.id.edt_pwd));
	}

	@Test
	public void signInWithoutRememberLeavesNoStartFlag() throws Exception {
		final LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.edt_username, "13800000000");
		type(login, R.id.edt_pwd, "123456");
		login.findViewById(R.id.btn_userlogin).performClick();
		waitFor(() -> login.isFinishing());
		// With "x" as the default, these checks require both keys to exist with empty values, not
		// merely to be absent.
		assertEquals("", prefs().getString("startflag", "x"));
		assertEquals("", prefs().getString("pwd", "x"));
		// A fresh LoginActivity shows an empty password field, because no password was kept.
		assertEquals("", text(launch(LoginActivity.class), R.id.edt_pwd));
	}

	@Test
	public void signInWithServerDownShowsNetworkError() throws Exception {
		serverDown();
		final LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.edt_username, "13800000000");
		type(login, R.id.edt_pwd, "123456");
		login.findViewById(R.id.btn_userlogin).performClick();
		waitFor(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	private static void type(LoginActivity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(LoginActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}
}
