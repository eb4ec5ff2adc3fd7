package com.nd.calendar.util;

import android.content.Context;

/**
 * Checks on other installed apps.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** True when the package is installed with at least the given version code. */
    public static boolean isAppAvailable(Context context, String packageName, int minVersion) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= minVersion;
        } catch (Exception e) {
            // A missing package or any other lookup failure counts as not available.
            return false;
        }
    }
}
