/*
 * Contract for creating a named file and reporting its directory.
 */
package com.calsania.storage;

import java.io.File;

public interface ImageFileStore {
    File getFile(String fileName);
    String getPath();
}
