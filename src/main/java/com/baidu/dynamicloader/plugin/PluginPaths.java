/*
 * Builds absolute directory paths on external storage for plugins, widgets, downloads and Wi-Fi
 * downloads, each under the folder named by the context's base_dir string resource.
 */
package com.baidu.dynamicloader.plugin;

import android.os.Environment;

import com.baidu.dynamicloader.R;

public class PluginPaths {

    public static String getPluginDir(android.content.Context context) {

        // Every path ends in a slash, so callers can append a file name directly. The string is
        // rebuilt on each call.
        return Environment.getExternalStorageDirectory() + "/"
                + context.getString(R.string.base_dir) + "/myphone/plugin/";
    }

    public static String getWidgetsDir(android.content.Context context) {
        return Environment.getExternalStorageDirectory() + "/"
                + context.getString(R.string.base_dir) + "/myphone/widgets/";
    }

    public static String getDownloadsDir(android.content.Context context) {
        return Environment.getExternalStorageDirectory() + "/"
                + context.getString(R.string.base_dir) + "/Downloads/";
    }

    public static String getWifiDownloadDir(android.content.Context context) {
        return Environment.getExternalStorageDirectory() + "/"
                + context.getString(R.string.base_dir) + "/WifiDownload/";
    }
}
