package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system's pages about an installed app.
 */
public class AppInfoUtils {

    /** Opens the system's details page of the package (uninstall, force stop, storage). */
    public static void openAppInfo(Context context, String packageName) {
        // fromParts builds the "package" URI without the name needing escaping. NEW_TASK is set
        // for contexts that are not activities.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SystemUtil.startActivitySafely(context, intent);
    }
}
