package com.nd.hilauncherdev.kitset;

import android.content.Context;

/**
 * 下载的统计标记: 事件 key 与其值, 下载完成时据此上报
 */
public class AnalysisHelper {

    private static final String PREFS = "analysis_flags";

    public static void setAnalysisFlag(Context context, String key, int value) {
        // apply() writes in the background. A later flag with the same key replaces the earlier
        // one.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
