/*
 * Checks ImageFileStoreImpl under both storage states set through ShadowEnvironment. With external
 * storage removed it returns null for both the file and the path, and it shows a toast. With
 * storage mounted it hands out files in the app's own "data" cache directory, and a second request
 * for the same name gives an empty file in place of the earlier one.
 */
package com.calsania.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.utils.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageFileStoreImplTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ImageFileStoreImpl store = new ImageFileStoreImpl(context);

	@Test
	public void withoutStorageGivesNothing() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(store.getFile("a.png"));
		assertEquals("sdcard不可用", ShadowToast.getTextOfLatestToast());
		assertNull(store.getPath());
	}

	@Test
	public void sameNameGivesFreshEmptyFileInCacheDir() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Three bytes are written first, so a length of zero on the second request proves the old
		// content was dropped.
		FileOutputStream out = new FileOutputStream(store.getFile("a.png"));
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		File again = store.getFile("a.png");
		assertEquals(0, again.length());
		assertEquals(StorageUtils.getOwnCacheDirectory(context, "data").getAbsolutePath(), store.getPath());
		// The file lies directly in the reported directory, not in a subfolder of it.
		assertEquals(store.getPath(), again.getParent());
	}
}
