package com.nd.calendar.util;

import android.os.Environment;

import java.io.File;

/**
 * The weather image cache on external storage.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The cache folder (created when missing), or null when external storage is not mounted. */
    public static String getCacheDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "CalendarWidget/cache");
        // An existing folder needs no mkdirs. A file already in the way gives null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    public static boolean exists(String path) {
        // False for folders as well as for missing paths.
        return path != null && new File(path).isFile();
    }
}
