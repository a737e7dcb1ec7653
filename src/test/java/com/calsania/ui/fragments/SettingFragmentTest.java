/*
 * Drives the settings tab of the signed-in main screen under Robolectric against the test server
 * held in `server`, opening rows of the settings list by adapter position and checking the pages
 * they lead to. Each test calls signedIn first. settings then launches the main activity and taps
 * the fifth menu button. openRow waits until the list has laid out children before it clicks, so a
 * row is never clicked before the list is built. Results are read from view texts, the latest
 * toast and rows in the server's tables. serverDown stops the replies so that waitForToasts can
 * count the network prompts that follow.
 */
package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.calsania.AppTestCase;
import com.calsania.ui.activities.AboutUsActivity;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.PhoneSetActivity;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.ServiceProtocolActivity;

public class SettingFragmentTest extends AppTestCase {

	@Test
	public void termsAndAbout() throws Exception {
		signedIn();
		MainActivity main = settings();
		// Row 0 leads to the terms page and row 5 to the about page, and next is given the page
		// class each row is expected to start.
		openRow(main, 0);
		ServiceProtocolActivity terms = next(main, ServiceProtocolActivity.class);
		assertEquals("服务协议", ((TextView) terms.findViewById(R.id.txtv_title)).getText().toString());
		// Robolectric's WebView shadow records the URL it was asked to load, so the bundled asset
		// page is checked by that URL rather than by its content.
		assertEquals("file:///android_asset/service.html",
				Shadows.shadowOf((WebView) terms.findViewById(R.id.protocol_content_webview)).getLastLoadedUrl());
		openRow(main, 5);
		AboutUsActivity about = next(main, AboutUsActivity.class);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.txtv_title)).getText().toString());
		assertEquals("file:///android_asset/about.html", Shadows.shadowOf((WebView) about.findViewById(R.id.wv)).getLastLoadedUrl());
	}

	@Test
	public void careNumbers() throws Exception {
		signedIn();
		MainActivity main = settings();
		openRow(main, 4);
		final PhoneSetActivity page = next(main, PhoneSetActivity.class);
		// The six number fields are filled from an asynchronous reply, so the test waits until
		// edt_6 holds its value and only then reads the other fields.
		waitFor(() -> "0531-88880003".equals(text(page, R.id.edt_6)));
		assertEquals("13800000001", text(page, R.id.edt_1));
		assertEquals("0531-88886666", text(page, R.id.edt_5));
		int[] fields = { R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4, R.id.edt_5, R.id.edt_6 };
		for (int id : fields) {
			((EditText) page.findViewById(id)).setText("");
		}
		page.findViewById(R.id.btn_commit).performClick();
		// The toast is read straight after the click with no wait, so the all-empty check must run
		// inside the click handler before any request.
		assertEquals("请进行相应的设置后，再进行保存！", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.edt_1)).setText("13900000001");
		((EditText) page.findViewById(R.id.edt_6)).setText("0531-88889999");
		page.findViewById(R.id.btn_commit).performClick();
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> user = server.find("users", "username", "13800000000");
		// The three stored columns are joined with "|" and checked in one assert: edt_1 went to
		// childrennum, friendnum is empty, and edt_6 went to doctornum, which gives
		// 13900000001||0531-88889999.
		assertEquals("13900000001||0531-88889999", user.get("childrennum") + "|" + user.get("friendnum") + "|" + user.get("doctornum"));
		// After a save, an empty save still gets the prompt
		for (int id : fields) {
			((EditText) page.findViewById(id)).setText("");
		}
		page.findViewById(R.id.btn_commit).performClick();
		assertEquals("请进行相应的设置后，再进行保存！", ShadowToast.getTextOfLatestToast());

		// A user the server does not know gets code 0 with an empty list: the fields stay empty
		server.db.get("users").remove(user);
		// AQuery callback errors are routed into this list instead of being lost, so an empty list
		// after the load shows that the code-0 empty-list reply raised nothing.
		final List<Throwable> errors = new ArrayList<Throwable>();
		AQUtility.setExceptionHandler((thread, e) -> errors.add(e));
		openRow(main, 4);
		final PhoneSetActivity unknown = next(main, PhoneSetActivity.class);
		// With no view change to wait on, the looper is idled, the test sleeps while the
		// background request completes, and the looper is idled again so the callback runs on the
		// main thread.
		ShadowLooper.idleMainLooper();
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		// The handler is cleared before the assert, so later tests run without it.
		AQUtility.setExceptionHandler(null);
		// Comparing the string form with "[]" puts any caught errors into the failure message.
		assertEquals("[]", errors.toString());
		assertEquals("", text(unknown, R.id.edt_1));

		// No replies: the network prompt on loading and on saving
		serverDown();
		openRow(main, 4);
		final PhoneSetActivity offline = next(main, PhoneSetActivity.class);
		// The failed load gives the first toast and the failed save the second, so the latest
		// toast checked below is the save's.
		waitForToasts(1);
		((EditText) offline.findViewById(R.id.edt_1)).setText("13900000001");
		offline.findViewById(R.id.btn_commit).performClick();
		waitForToasts(2);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedback() throws Exception {
		signedIn();
		final MainActivity main = settings();
		openRow(main, 1);
		// The feedback form is shown inside the main activity, so the test waits for its send
		// button to appear in main's view tree.
		waitFor(() -> main.findViewById(R.id.sendadvise) != null);
		main.findViewById(R.id.sendadvise).performClick();
		// Nothing has been typed yet, so the empty-content check fires at once and no request is
		// made.
		assertEquals("反馈意见的内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.et_content)).setText("希望增加快递代收服务");
		((EditText) main.findViewById(R.id.et_contact)).setText("zs@example.com");
		main.findViewById(R.id.sendadvise).performClick();
		waitFor(() -> "感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
		// The stored feedback row is found by its content, and its email column must hold the
		// contact field's text.
		assertEquals("zs@example.com", server.find("feedback", "contents", "希望增加快递代收服务").get("email"));

		// No reply: the network prompt
		serverDown();
		// The fields still hold the earlier text, so this send gets past the empty check and
		// reaches the stopped server.
		main.findViewById(R.id.sendadvise).performClick();
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myShop() throws Exception {
		signedIn();
		// External storage is reported as mounted before the shop page opens, so any storage-state
		// check on the page sees it as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final MainActivity main = settings();
		openRow(main, 3);
		// The page fills both the application message and the owner's name from replies, so the
		// test waits for both before it reads anything.
		waitFor(() -> main.findViewById(R.id.txt_message) != null && "您还没有提交开店申请".equals(text(main, R.id.txt_message))
				&& "张三".equals(text(main, R.id.edt_6)));
		assertEquals("13800000000", text(main, R.id.txt_title1));
		main.findViewById(R.id.btn_commit).performClick();
		// Submitting with nothing chosen stops at the first check, the missing first-level
		// category, and the prompt is there right after the click.
		assertEquals("请选择一级分类！", ShadowToast.getTextOfLatestToast());

		// pick opens a field's popup list and clicks a position in it, and the resulting texts are
		// checked just below.
		pick(main, R.id.edt_1, 4);
		// The test waits until the latest dialog has closed after the first pick, so edt_2 is
		// tapped only after that step has finished.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		pick(main, R.id.edt_2, 1);
		assertEquals("餐饮", text(main, R.id.edt_1));
		assertEquals("快餐外卖", text(main, R.id.edt_2));
		((EditText) main.findViewById(R.id.edt_3)).setText("手工水饺");
		((EditText) main.findViewById(R.id.edt_4)).setText("张记水饺");
		((EditText) main.findViewById(R.id.edt_5)).setText("阳光花园3号楼底商");
		((EditText) main.findViewById(R.id.edt_7)).setText("现包现煮");
		// Only img2 and img3 get pictures, and the stored zjpic below lists two uploaded files in
		// that order.
		photo(main, R.id.img2);
		photo(main, R.id.img3);
		((CheckBox) main.findViewById(R.id.chk_agree)).setChecked(true);

		// The upload fails (the server does not know the user): its prompt, and no shop is submitted
		Map<String, String> user = server.find("users", "username", "13800000000");
		server.db.get("users").remove(user);
		// With the user removed, the picture upload is refused, and the null lookup after the
		// prompt shows that the shop request was never sent.
		main.findViewById(R.id.btn_commit).performClick();
		waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.find("shopapps", "username", "13800000000"));
		// The user is put back so the next submit can upload and succeed.
		server.db.get("users").add(user);

		main.findViewById(R.id.btn_commit).performClick();
		waitFor(() -> "开店申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> app = server.find("shopapps", "username", "13800000000");
		// businessType, shortName and zjpic are joined with "|"; zjpic holds the two uploaded
		// picture addresses separated by a comma, both under the user's upload folder.
		assertEquals("1002|张记水饺|http://localhost:8088/upload/13800000000/sfzz.png,http://localhost:8088/upload/13800000000/sfzf.png",
				app.get("businessType") + "|" + app.get("shortName") + "|" + app.get("zjpic"));
		// A non-empty stored file shows that the PNG bytes supplied by photo reached the server.
		assertTrue(server.files.get("upload/13800000000/sfzf.png").length > 0);

		// Back in again: the page shows the application's state
		main.findViewById(R.id.leftbtn_title).performClick();
		// Going back and opening row 3 again makes the page reload its state, which is now the
		// pending-review message.
		openRow(main, 3);
		waitFor(() -> main.findViewById(R.id.txt_message) != null && "您的开店申请审核中".equals(text(main, R.id.txt_message)));

		// No replies: a network prompt for each of the page's two requests, then for the types
		serverDown();
		main.findViewById(R.id.leftbtn_title).performClick();
		openRow(main, 3);
		// The page's two opening requests each give one prompt, and the category picker's request
		// adds a third.
		waitForToasts(2);
		pick(main, R.id.edt_1, 4);
		waitForToasts(3);
		// The picker's dialog is closed even though its request failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// The submit's own reply cannot fail alone here (its upload goes to the same server), so the
		// callback is handed no reply
		NewShopFragments shop = (NewShopFragments) main.getSupportFragmentManager().findFragmentById(R.id.view);
		// The callback is built on the fragment that is now shown, and it must raise the fourth
		// prompt by itself, since no request is pending.
		new StartShopCallback(shop).callback("", null, new AjaxStatus());
		waitForToasts(4);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());

		// A page recreated while the picker was open has no pick target: the picture is dropped
		Uri uri = Uri.parse("content://media/external/images/media/1");
		// The URI is registered with an empty stream, so the content resolver has a stream for it.
		Shadows.shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[0]));
		// The result goes straight to the reopened fragment, which started no picker, so img2
		// keeping a null drawable shows that the picture was set nowhere.
		shop.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(uri));
		assertNull(((ImageView) main.findViewById(R.id.img2)).getDrawable());
	}

	/**
	 * Launches the main activity and taps the fifth menu button; the settings list may not be
	 * built yet, so callers go through openRow, which waits for it.
	 */
	private MainActivity settings() throws Exception {
		final MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.btn_menu5).performClick();
		return main;
	}

	/**
	 * Waits until the settings list has children, then clicks a row with a view built from the
	 * adapter at that position, using the position as the id too.
	 */
	private void openRow(final MainActivity main, int row) throws Exception {
		waitFor(() -> main.findViewById(R.id.set_lv) != null && ((ListView) main.findViewById(R.id.set_lv)).getChildCount() > 0);
		ListView rows = (ListView) main.findViewById(R.id.set_lv);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
	}

	/**
	 * Taps a field, takes the latest popup window the application showed and clicks a position in
	 * its list, passing no row view, only the position and id.
	 */
	private void pick(MainActivity main, int field, int position) {
		main.findViewById(field).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((ListView) popup.getContentView().findViewById(R.id.lstv_popwin)).performItemClick(null, position, position);
	}

	/** Taps an ID photo and answers the picker with a picture. */
	private void photo(MainActivity main, int image) {
		// Taps the image and answers the intent it started for result with a URI whose stream is a
		// 40x30 PNG, so the page receives real image bytes.
		main.findViewById(image).performClick();
		Intent chooser = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The view id goes into the URI so each image gets its own stream.
		Uri uri = Uri.parse("content://media/external/images/media/" + image);
		Shadows.shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		Shadows.shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/**
	 * Reads a view's text as a String, and fails with a ClassCastException if the id is not a
	 * TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
