/*
 * Exercises the update check on the login page and on the settings version row. The server's
 * "version" record is raised to "1.1" wherever a newer version is wanted. Without mounted storage,
 * login shows a USB toast and no dialog. With storage mounted, the dialog offers the update, and
 * accepting it downloads community.apk into the "data" cache directory and starts the package
 * installer. A failed download leaves login open. Equal versions give no dialog on login and a
 * "latest version" message in settings. In settings, a package whose signer differs from the
 * installed app is refused and deleted.
 */
package com.calsania.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.calsania.AppTestCase;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class VersionCheckTest extends AppTestCase {

	@Test
	public void loginOffersNewVersionAndStartsInstaller() throws Exception {
		// Setting the server version to "1.1" is what brings up the update dialog in these tests.
		server.find("version").put("appversion", "1.1");
		launch(LoginActivity.class);
		// Storage has not been mounted yet, so this first launch gets the USB toast and no dialog.
		assertEquals("请断开手机与电脑USB连接！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final LoginActivity login = launch(LoginActivity.class);
		AlertDialog dialog = waitForDialog();
		assertTrue(message(dialog).startsWith("社区宝版本V1.1更新内容："));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The login activity finishes once the installer is started.
		waitFor(() -> login.isFinishing());
		assertInstallerStarted(login);
	}

	@Test
	public void loginUpdateDownloadFailureStaysOnLogin() throws Exception {
		server.find("version").put("appversion", "1.1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LoginActivity login = launch(LoginActivity.class);
		AlertDialog dialog = waitForDialog();
		serverDown();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// No installer or other activity is started after the failed download.
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void equalVersionsLoginQuietSettingsCurrent() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch(LoginActivity.class);
		ShadowLooper.idleMainLooper();
		// Idling, sleeping and idling again gives the background check time to reply and its
		// callback time to run, so the null check below means no dialog came.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		MainActivity main = openSettingsVersionRow();
		assertEquals("当前已是最新版本", message(waitForDialog()));

		// No reply, once the home page's requests are answered: the network prompt
		waitFor(() -> AjaxCallback.getActiveCount() == 0);
		serverDown();
		ListView menu = (ListView) main.findViewById(R.id.set_lv);
		// Row 2 of the settings list is the version entry; it is clicked again now that the server
		// is down.
		menu.performItemClick(menu.getChildAt(2), 2, 2);
		waitForToasts(1);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsDeclinesPackageNotSignedLikeTheApp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.find("version").put("appversion", "1.1");
		MainActivity main = openSettingsVersionRow();
		AlertDialog dialog = waitForDialog();
		assertTrue(message(dialog).startsWith("社区宝版本V1.1更新内容："));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
		// The refused download is removed from the cache directory.
		assertFalse(apk(main).exists());
		assertFalse(main.isFinishing());
	}

	@Test
	public void settingsInstallsPackageWithTheAppsSigner() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.find("version").put("appversion", "1.1");
		final MainActivity main = openSettingsVersionRow();
		// The installed app and the downloaded package share one signer.
		Signature signer = new Signature(new byte[] { 1, 2, 3 });
		// The installed package and the archive at the download path report the same signature
		// array, so the signer comparison passes.
		Shadows.shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures =
				new Signature[] { signer };
		PackageInfo archive = new PackageInfo();
		archive.packageName = main.getPackageName();
		archive.signatures = new Signature[] { signer };
		// The archive info is keyed by the exact absolute path where apk() expects the download.
		Shadows.shadowOf(main.getPackageManager()).setPackageArchiveInfo(apk(main).getAbsolutePath(), archive);

		waitForDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> main.isFinishing());
		assertInstallerStarted(main);
	}

	private MainActivity openSettingsVersionRow() {
		signedIn();
		MainActivity main = launch(MainActivity.class);
		main.findViewById(R.id.btn_menu5).performClick();
		ShadowLooper.idleMainLooper();
		ListView menu = (ListView) main.findViewById(R.id.set_lv);
		// Row 2 of the settings list triggers the version check.
		menu.performItemClick(menu.getChildAt(2), 2, 2);
		return main;
	}

	private AlertDialog waitForDialog() throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static File apk(Activity activity) {
		// The download target is community.apk in the same cache directory that ImageFileStoreImpl
		// reports.
		return new File(StorageUtils.getOwnCacheDirectory(activity, "data"), "community.apk");
	}

	/** The installer's intent, for the downloaded file holding the server's bytes. */
	private void assertInstallerStarted(Activity from) throws Exception {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		File file = new File(intent.getData().getPath());
		assertEquals(apk(from), file);
		// The file's bytes must equal what the server serves under "download/community.apk", so a
		// partial or different file fails.
		assertArrayEquals(server.files.get("download/community.apk"), Files.readAllBytes(file.toPath()));
	}
}
