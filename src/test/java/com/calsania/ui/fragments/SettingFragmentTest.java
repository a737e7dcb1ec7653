package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
		openRow(main, 0);
		ServiceProtocolActivity terms = next(main, ServiceProtocolActivity.class);
		assertEquals("服务协议", ((TextView) terms.findViewById(R.id.txtv_title)).getText().toString());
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
		waitFor(() -> "0531-88880003".equals(text(page, R.id.edt_6)));
		assertEquals("13800000001", text(page, R.id.edt_1));
		assertEquals("0531-88886666", text(page, R.id.edt_5));
		int[] fields = { R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4, R.id.edt_5, R.id.edt_6 };
		for (int id : fields) {
			((EditText) page.findViewById(id)).setText("");
		}
		page.findViewById(R.id.btn_commit).performClick();
		assertEquals("请进行相应的设置后，再进行保存！", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.edt_1)).setText("13900000001");
		((EditText) page.findViewById(R.id.edt_6)).setText("0531-88889999");
		page.findViewById(R.id.btn_commit).performClick();
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> user = server.find("users", "username", "13800000000");
		assertEquals("13900000001||0531-88889999", user.get("childrennum") + "|" + user.get("friendnum") + "|" + user.get("doctornum"));
		// After a save, an empty save still gets the prompt
		for (int id : fields) {
			((EditText) page.findViewById(id)).setText("");
		}
		page.findViewById(R.id.btn_commit).performClick();
		assertEquals("请进行相应的设置后，再进行保存！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedback() throws Exception {
		signedIn();
		final MainActivity main = settings();
		openRow(main, 1);
		waitFor(() -> main.findViewById(R.id.sendadvise) != null);
		main.findViewById(R.id.sendadvise).performClick();
		assertEquals("反馈意见的内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.et_content)).setText("希望增加快递代收服务");
		((EditText) main.findViewById(R.id.et_contact)).setText("zs@example.com");
		main.findViewById(R.id.sendadvise).performClick();
		waitFor(() -> "感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("zs@example.com", server.find("feedback", "contents", "希望增加快递代收服务").get("email"));
	}

	@Test
	public void myShop() throws Exception {
		signedIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final MainActivity main = settings();
		openRow(main, 3);
		waitFor(() -> main.findViewById(R.id.txt_message) != null && "您还没有提交开店申请".equals(text(main, R.id.txt_message))
				&& "张三".equals(text(main, R.id.edt_6)));
		assertEquals("13800000000", text(main, R.id.txt_title1));
		main.findViewById(R.id.btn_commit).performClick();
		assertEquals("请选择一级分类！", ShadowToast.getTextOfLatestToast());

		pick(main, R.id.edt_1, 4);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		pick(main, R.id.edt_2, 1);
		assertEquals("餐饮", text(main, R.id.edt_1));
		assertEquals("快餐外卖", text(main, R.id.edt_2));
		((EditText) main.findViewById(R.id.edt_3)).setText("手工水饺");
		((EditText) main.findViewById(R.id.edt_4)).setText("张记水饺");
		((EditText) main.findViewById(R.id.edt_5)).setText("阳光花园3号楼底商");
		((EditText) main.findViewById(R.id.edt_7)).setText("现包现煮");
		photo(main, R.id.img2);
		photo(main, R.id.img3);
		((CheckBox) main.findViewById(R.id.chk_agree)).setChecked(true);
		main.findViewById(R.id.btn_commit).performClick();
		waitFor(() -> "开店申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> app = server.find("shopapps", "username", "13800000000");
		assertEquals("1002|张记水饺|http://localhost:8088/upload/13800000000/sfzz.png,http://localhost:8088/upload/13800000000/sfzf.png",
				app.get("businessType") + "|" + app.get("shortName") + "|" + app.get("zjpic"));
		assertTrue(server.files.get("upload/13800000000/sfzf.png").length > 0);

		// Back in again: the page shows the application's state
		main.findViewById(R.id.leftbtn_title).performClick();
		openRow(main, 3);
		waitFor(() -> main.findViewById(R.id.txt_message) != null && "您的开店申请审核中".equals(text(main, R.id.txt_message)));
	}

	private MainActivity settings() throws Exception {
		final MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.btn_menu5).performClick();
		return main;
	}

	private void openRow(final MainActivity main, int row) throws Exception {
		waitFor(() -> main.findViewById(R.id.set_lv) != null && ((ListView) main.findViewById(R.id.set_lv)).getChildCount() > 0);
		ListView rows = (ListView) main.findViewById(R.id.set_lv);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
	}

	private void pick(MainActivity main, int field, int position) {
		main.findViewById(field).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((ListView) popup.getContentView().findViewById(R.id.lstv_popwin)).performItemClick(null, position, position);
	}

	/** Taps an ID photo and answers the picker with a picture. */
	private void photo(MainActivity main, int image) {
		main.findViewById(image).performClick();
		Intent chooser = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/" + image);
		Shadows.shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		Shadows.shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
