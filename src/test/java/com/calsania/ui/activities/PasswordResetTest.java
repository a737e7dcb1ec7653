/*
 * Walks the forgotten-password flow from the login page to a new sign-in. A wrong captcha is
 * refused. A server failure on each request gives the network toast, and a retry succeeds. The SMS
 * code arrives by broadcast and is filled in. The new password is stored on the server as its MD5
 * digest, and login then accepts it.
 */
package com.calsania.ui.activities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calsania.AppTestCase;
import com.calsania.util.CaptchaGenerator;
import com.calsania.util.Encryptor;

public class PasswordResetTest extends AppTestCase {

	@Test
	public void resetPasswordThenSignInWithIt() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		login.findViewById(R.id.txtv_forgetpwd).performClick();
		final FindPWDActivity find = next(login, FindPWDActivity.class);

		type(find, R.id.edt_username, "13800000000");
		type(find, R.id.edt_code, "xxxx");
		find.findViewById(R.id.btn_sendcode).performClick();
		assertEquals("请输入正确验证码！", ShadowToast.getTextOfLatestToast());

		// What the captcha picture shows.
		type(find, R.id.edt_code, CaptchaGenerator.getInstance().getCode().replace(" ", ""));
		serverDown();
		find.findViewById(R.id.btn_sendcode).performClick();
		// One toast is awaited because the failed request is answered asynchronously.
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		startServer();
		find.findViewById(R.id.btn_sendcode).performClick();
		// Finding the edt_repwd field marks the move to the password step after the code was sent.
		waitFor(() -> find.findViewById(R.id.edt_repwd) != null);
		// The code is read back from the server's "smscodes" record for this phone, so the fake
		// SMS carries the real value.
		String code = server.find("smscodes", "mobile", "13800000000").get("code");
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { RegistrationTest.pdu("10690000000", "【示例商城】您的验证码是" + code) });
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		ShadowLooper.idleMainLooper();
		// On this step the received code appears in the view with id edt_username, the same id
		// that held the phone number on the previous step.
		assertEquals(code, ((EditText) find.findViewById(R.id.edt_username)).getText().toString());

		type(find, R.id.edt_pwd, "654321");
		type(find, R.id.edt_repwd, "654321");
		serverDown();
		find.findViewById(R.id.btn_next).performClick();
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		startServer();
		find.findViewById(R.id.btn_next).performClick();
		waitFor(() -> find.isFinishing());
		assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
		// The server keeps the password as Encryptor.encrypt("MD5", ...) of the plain text, so
		// comparing digests confirms the reset.
		assertEquals(Encryptor.encrypt("MD5", "654321"), server.find("users", "username", "13800000000").get("pwd"));

		final LoginActivity again = next(find, LoginActivity.class);
		type(again, R.id.edt_username, "13800000000");
		type(again, R.id.edt_pwd, "654321");
		again.findViewById(R.id.btn_userlogin).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals("1", prefs().getString("login", ""));
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}
}
