/*
 * Covers sign-up through PhoneVerificationActivity. The user picks a province and a city from
 * popup lists and searches for a community, where a failed request is followed by a successful
 * one. The SMS code is sent and then filled in from a faked SMS broadcast. Mismatched passwords
 * are refused without creating a user; matching ones store the user with community id, zone code
 * and MD5 password, then redirect to login. A phone already registered is toasted and redirected
 * after two seconds, unless the registration fragment is removed before then. pdu builds the raw
 * bytes carried by the SMS broadcast.
 */
package com.calsania.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.util.Encryptor;

public class RegistrationTest extends AppTestCase {

	@Test
	public void newUserRegistersAndSignsIn() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		login.findViewById(R.id.btn_register).performClick();
		final PhoneVerificationActivity reg = next(login, PhoneVerificationActivity.class);

		reg.findViewById(R.id.edt_province).performClick();
		// pick reads the most recent popup, so each picker must be opened right before its pick
		// call.
		pick("山东省");
		reg.findViewById(R.id.edt_city).performClick();
		pick("济南市");
		type(reg, R.id.edt_community, "阳光");
		serverDown();
		reg.findViewById(R.id.imgbt_communityseach).performClick();
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		startServer();
		reg.findViewById(R.id.imgbt_communityseach).performClick();
		// The search result popup is recognised by its "社区选择" title, because the province and city
		// pickers were shown earlier.
		waitFor(() -> latestPopup() != null && "社区选择".equals(title(latestPopup())));
		pick("阳光花园社区");
		assertEquals("阳光花园社区", text(reg, R.id.edt_community));

		type(reg, R.id.edt_username, "13900000001");
		((CheckBox) reg.findViewById(R.id.chk_agree)).setChecked(true);
		serverDown();
		reg.findViewById(R.id.btn_sendcode).performClick();
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		startServer();
		reg.findViewById(R.id.btn_sendcode).performClick();
		waitFor(() -> reg.findViewById(R.id.edt_repwd) != null);
		// The code comes from the server's "smscodes" record for this phone, so the broadcast
		// below carries the value the server expects.
		String code = server.find("smscodes", "mobile", "13900000001").get("code");

		// The service's SMS arrives and the code lands in the field.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu("10690000000", "【示例商城】您的验证码是" + code) });
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		ShadowLooper.idleMainLooper();
		assertEquals(code, text(reg, R.id.edt_username));

		type(reg, R.id.edt_pwd, "abc123");
		type(reg, R.id.edt_repwd, "abc124");
		reg.findViewById(R.id.btn_next).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// The mismatch is refused before any request is made, so no user record exists yet.
		assertNull(server.find("users", "username", "13900000001"));

		type(reg, R.id.edt_repwd, "abc123");
		serverDown();
		reg.findViewById(R.id.btn_next).performClick();
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		startServer();
		reg.findViewById(R.id.btn_next).performClick();
		waitFor(() -> server.find("users", "username", "13900000001") != null);
		Map<String, String> user = server.find("users", "username", "13900000001");
		assertEquals("2001", user.get("communityid"));
		// "370100" is the zone code of the city picked above; CityDaoTest lists it under province
		// "370000".
		assertEquals("370100", user.get("buszonecode"));
		assertEquals(Encryptor.encrypt("MD5", "abc123"), user.get("pwd"));
		// The success message is looked up by its text anywhere in the window, and two seconds
		// then pass before the redirect to login.
		waitFor(() -> shows(reg, "注册成功，即将转到登录页面……"));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		final LoginActivity again = next(reg, LoginActivity.class);

		type(again, R.id.edt_username, "13900000001");
		type(again, R.id.edt_pwd, "abc123");
		again.findViewById(R.id.btn_userlogin).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals("2001", prefs().getString("communitid", ""));
	}

	@Test
	public void registeredPhoneGoesToLogin() throws Exception {
		PhoneVerificationActivity reg = registeredPhoneTyped();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		next(reg, LoginActivity.class);
		assertNotNull(server.find("users", "username", "13800000000"));
	}

	@Test
	public void registeredPhoneLeftBeforeTheRedirect() throws Exception {
		PhoneVerificationActivity reg = registeredPhoneTyped();
		// The registration fragment is removed and the transaction is run at once, before the two
		// seconds pass.
		reg.getSupportFragmentManager().beginTransaction().remove(reg.getSupportFragmentManager().findFragmentById(R.id.frg_registeruser)).commit();
		reg.getSupportFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// With the fragment gone, no next activity is started when the delay runs out.
		assertNull(Shadows.shadowOf(reg).getNextStartedActivity());
	}

	/** The seeded user's phone typed on the registration page, which says that it is taken. */
	private PhoneVerificationActivity registeredPhoneTyped() throws Exception {
		PhoneVerificationActivity reg = launch(PhoneVerificationActivity.class);
		EditText phone = (EditText) reg.findViewById(R.id.edt_username);
		// The phone is typed while its field has focus and focus then moves away; the "already
		// registered" toast is awaited only after that change.
		phone.requestFocus();
		phone.setText("13800000000");
		reg.findViewById(R.id.edt_community).requestFocus();
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		return reg;
	}

	private static PopupWindow latestPopup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String title(PopupWindow popup) {
		return ((TextView) popup.getContentView().findViewById(R.id.commont_title)).getText().toString();
	}

	/** Taps the row of the showing picker that reads the given text. */
	private static void pick(String text) {
		ListView list = (ListView) latestPopup().getContentView().findViewById(R.id.lstv_popwin);
		// Rows are maps whose "text" entry holds the label. The first matching row is clicked, and
		// fail reports a label that no row has.
		for (int i = 0; i < list.getCount(); i++) {
			if (text.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("text"))) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		fail("no " + text);
	}

	private static boolean shows(Activity a, String s) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText collects views whose text contains s, so an empty list means the
		// message is not on screen.
		a.getWindow().getDecorView().findViewsWithText(found, s, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/** A GSM SMS-DELIVER PDU, UCS-2 body, as the radio hands it over. */
	static byte[] pdu(String from, String body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no service centre address
		out.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes: 11 for "10690000000".
		out.write(from.length());
		out.write(0x81);
		// An odd digit count is padded with F so the digits pair up into whole bytes;
		// "10690000000" becomes 12 digits, written as six bytes.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			// Each byte packs two digits with the second one in the high nibble, so "10" becomes
			// 0x01.
			out.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		out.write(0x00); // protocol id
		out.write(0x08); // UCS-2
		out.write(new byte[] { 0x41, 0x10, 0x21, 0x21, 0x00, 0x00, 0x20 }, 0, 7);
		// UTF-16BE gives two bytes per character here. out.write keeps only the low eight bits of
		// the length written next, so the body must stay within 255 bytes.
		byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
		out.write(ud.length);
		out.write(ud, 0, ud.length);
		return out.toByteArray();
	}
}
