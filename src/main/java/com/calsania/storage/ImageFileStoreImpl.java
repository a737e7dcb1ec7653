/*
 * Creates a fresh, empty file in the app's own cache directory on external storage and remembers
 * that directory for getPath. getFile checks that storage is mounted, resolves the cache directory
 * through StorageUtils, rebuilds a "temp" subfolder there, and only when that succeeds creates the
 * file and updates lastDir. Any failure returns null and leaves lastDir as it was, so getPath
 * gives null until a call succeeds.
 */
package com.calsania.storage;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageFileStoreImpl implements ImageFileStore {
	
	private Context context;
    private final File voldFstab;
    String cacheDir;
    File cacheFile;

    public final String mountPointKey = "<mount_point>";
    public final String labelKey = "<label>";
    public final String partKey = "<part>";
    public final String sysfsPathKey = "<sysfs_path1...>";
    public final String devMountKey = "dev_mount";

    private final int labelIndex = 1;
    private final int mountPointIndex = 2;
    private final int partIndex = 3;
    private final int sysfsPathIndex = 4;

    private final int devMountIndex = 0;
    private final int fstabIndex = 1;

    private ArrayList<String> entries = new ArrayList<String>();
	private String lastDir;

    public ImageFileStoreImpl(Context context) {
    	this.context=context;
        this.voldFstab = new File(Environment.getRootDirectory().getAbsoluteFile()
                + File.separator + "etc" + File.separator + "vold.fstab");
    }

    /**
     * Any existing file of that name is deleted first, so the caller always gets an empty file. If
     * creation throws IOException, the error is only printed and the File object is still
     * returned.
     */
    private File createFile(String addDir, String fileName) {
        File file = new File(addDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * File.delete only removes an empty directory, so if "temp" already holds files it survives,
     * this returns false, and getFile returns null.
     */
    private boolean prepareTempDir(String addDir) {
        File temp = new File(addDir, "temp");
        if (temp.exists()) {
            temp.delete();
        }

        return addDir != null && !temp.exists() ? temp.mkdir() : false;
    }

	@Override
	public File getFile(String fileName) {
		File target=null;
        // When storage is not mounted the user sees a toast and the method returns null without
        // touching lastDir.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Toast.makeText(context, "sdcard不可用", Toast.LENGTH_LONG).show();
        } else {
            cacheDir=StorageUtils.getOwnCacheDirectory(context,"data").getAbsolutePath();
            if (prepareTempDir(cacheDir)) {
            	// The file is created in the cache directory itself, not inside the "temp"
            	// subfolder.
            	target= cacheFile= createFile(cacheDir, fileName);
                lastDir=cacheDir;
            }
        }
        return target;
	}

	@Override
	public String getPath() {
		return lastDir;
	}
}
