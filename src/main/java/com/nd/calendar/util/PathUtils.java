package com.nd.calendar.util;

import android.content.Context;

import java.io.File;

/**
 * Names and places of the calendar's data files.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The base name followed by the suffix: ("Calendar.db", "_3_1") gives "Calendar.db_3_1". */
    public static String buildName(String baseName, String suffix) {
        // Plain concatenation; no separator is added between the two parts.
        return baseName + suffix;
    }

    /** The file's path in the app's private "calendar" folder. */
    public static String resolvePath(Context context, String fileName) {
        // The folder is not created here.
        File dir = new File(context.getFilesDir(), "calendar");
        return new File(dir, fileName).getAbsolutePath();
    }
}
