/*
 * Turns package manager query results into ShortcutInfo launcher items. queryLauncherAppsByPackage
 * lists every launcher-category activity on the device, keeps those from one package and builds
 * each item through createAppData, which fills in the APK's modification time and a system-app
 * flag.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDataFactory2 {

    /**
     * packageName must be non-null, since equals is called on it; when no activity matches, the
     * result is an empty list rather than null.
     */
    public static List queryLauncherAppsByPackage( Context mContext, String packageName ){
        final PackageManager packageManager = mContext.getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);

        List<ShortcutInfo> result = new ArrayList<ShortcutInfo>();

        if (apps != null) {
            final int count = apps.size();
            for (int i = 0; i < count; i++) {
                ResolveInfo resolveInfo = apps.get(i);
                if( packageName.equals(resolveInfo.activityInfo.packageName) ){
                    ShortcutInfo shortcutInfo = createAppData(resolveInfo);
                    // Each item gets the shared default icon, not the app's own icon.
                    shortcutInfo.icon = BitmapUtils.getDefaultAppIcon(mContext.getResources());
                    shortcutInfo.isApp = true;
                    result.add(shortcutInfo);
                }
            }
        }

        return result;
    }

    public static ShortcutInfo createAppData(ResolveInfo resolveInfo){

        ShortcutInfo appData = new ShortcutInfo(resolveInfo);

        // Holds the installed APK's file path (sourceDir), which is used below for its
        // modification time.
        String packageName = resolveInfo.activityInfo.applicationInfo.sourceDir;

        // Any exception is logged and the partly filled item is still returned, so lastModified or
        // systemFlag may stay at their defaults.
        try {
            if (!StringUtils.isEmpty(packageName))
                appData.lastModified = new File(packageName).lastModified();

            if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                appData.systemFlag = 1;
            }
        } catch (Exception e) {
            Log.e("BaseAppDataFactory", packageName + " can't open!");
        }

        return appData;
    }

}
