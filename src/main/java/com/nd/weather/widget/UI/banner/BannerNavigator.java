package com.nd.weather.widget.UI.banner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

/**
 * Opens what a banner item names: a class of this app, an installed package, an action or a
 * component.
 */
final class BannerNavigator {

    private BannerNavigator() {
    }

    static void launchActivity(Context context, String className) {
        // The class is looked up in this app's own package, taken from the context.
        start(context, new Intent().setClassName(context, className));
    }

    /** The package's launcher screen, told the item's type. */
    static void launchPackage(Context context, String packageName, int type) {
        // Null when the package is not installed or has no launcher screen; then nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            start(context, intent.putExtra("type", type));
        }
    }

    /** The screen that handles the action the type names. */
    static void launchByType(Context context, String type) {
        start(context, new Intent(type));
    }

    static void launchComponent(Context context, String className, String packageName) {
        start(context, new Intent().setComponent(new ComponentName(packageName, className)));
    }

    private static void start(Context context, Intent intent) {
        // Callers may hold a context that is not an activity, which can start a screen only in a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SystemUtil.startActivitySafely(context, intent);
    }
}
