/*
 * Beginning with the launcher intent, each step builds and sets up the named activity, advances
 * the main looper by three seconds so that delayed posts due by then run, such as the splash's
 * two-second redirect, records the screen, and takes the next intent the application started. The
 * walk ends after four screens or once nothing was started. A record prints each visible non-empty
 * text depth-first and, when the window has a size, saves a PNG under target/screens.
 */
package com.calsania;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import server.AppServer;

/**
 * The start: Robolectric, the host, launches the manifest's launcher activity with the server
 * stand-in running, follows the first-start flow, and saves and prints each screen it reaches.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppServer.start();
		Intent next = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (int screen = 1; next != null && screen <= 4; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
			show(screen, activity);
			// This is null when no activity was started, which ends the loop.
			next = org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
		}
	}

	private void show(int screen, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		String name = activity.getClass().getSimpleName();
		System.out.println("screen " + screen + ": " + name + (activity.isFinishing() ? " (finished)" : ""));
		printTexts(root);
		// A window with no size yet is only printed, since Bitmap.createBitmap rejects a zero
		// width or height.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// For example, the first screen, SplashActivity, goes to
			// target/screens/1-SplashActivity.png.
			File file = new File("target/screens/" + screen + "-" + name + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	private void printTexts(View view) {
		// A hidden view, INVISIBLE or GONE, is skipped with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
