package com.nd.hilauncherdev.datamodel;

import android.content.Context;

/**
 * Directories of downloads, caches, themes and plugins under the launcher's base directory.
 */
public class AppDataPaths {

    /** Same root as AppContextHolder.BASE_DIR. */
    public static final String ROOT_DIR = AppContextHolder.BASE_DIR;

    public static final String rootDir = ROOT_DIR;

    public static final String appDataDir = ROOT_DIR + "data/";

    /**
     * All the download aliases hold the same string; APK_DOWNLOAD_DIR is BASE_DIR +
     * "downloads/apk/".
     */
    public static final String DOWNLOAD_DIR = AppContextHolder.downloadDir;

    public static final String DOWNLOAD_PATH = DOWNLOAD_DIR;

    public static final String downloadDir = DOWNLOAD_DIR;

    public static final String APK_DOWNLOAD_DIR = DOWNLOAD_DIR + "apk/";

    public static final String apkDir = APK_DOWNLOAD_DIR;

    public static final String CACHE_DIR = ROOT_DIR + "caches/";

    public static final String cacheDir = CACHE_DIR;

    /**
     * Built from ROOT_DIR at class load, so a later change to AppContextHolder.themeBaseDir does
     * not reach it.
     */
    public static final String THEME_DIR = ROOT_DIR + "themes/";

    public static final String PLUGIN_DIR = ROOT_DIR + "plugin/";

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    /** The application. */
    public static Context getInstance() {
        return AppContextHolder.getContext();
    }

    /** Key of the app at the theme server; blank here. */
    public static String getAppKey() {
        // Always the empty string.
        return "";
    }
}
