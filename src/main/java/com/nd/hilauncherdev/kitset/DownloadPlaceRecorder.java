package com.nd.hilauncherdev.kitset;

import android.content.Context;

/**
 * 记录应用下载的来源位置: 包名对应的 placeId, 安装完成时据此区分来源
 */
public class DownloadPlaceRecorder {

    private static final String PREFS = "download_place";

    public static void record(Context context, String packageName, int placeId) {
        if (context == null || packageName == null) {
            return;
        }
        // Only one placeId is kept per package, so a later download replaces the earlier source.
        // apply() writes in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(packageName, placeId).apply();
    }
}
