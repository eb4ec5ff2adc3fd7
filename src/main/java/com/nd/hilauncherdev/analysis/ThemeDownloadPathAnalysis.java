package com.nd.hilauncherdev.analysis;

import android.content.Context;

import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * Keeps where the user went to download a theme from (the weather banner's top banner, ...), in a
 * preferences file, for the download statistics.
 */
public final class ThemeDownloadPathAnalysis {

    public static final int SP_TOP_BANNER = 1;

    private ThemeDownloadPathAnalysis() {
    }

    public static void setThemeDownloadPathAnalysisSP(int path) {
        // apply writes in the background. Each call replaces the stored value, so only the last
        // path is kept.
        LauncherApp.getContext().getSharedPreferences("theme_download_path", Context.MODE_PRIVATE)
                .edit().putInt("path", path).apply();
    }
}
