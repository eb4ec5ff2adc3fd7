/*
 * Builds the content URIs for the favorites table from a static authority, app path and table
 * path.
 */
package com.nd.hilauncherdev.launcher.model;

import android.net.Uri;

public class LauncherUris implements BaseContract {

    public static String authority;
    public static String appPath;
    public static String tablePath;

    static {
        authority = "com.nd.android.launcher2.settings";
        appPath = "com.nd.hilauncherdev";
        tablePath = "favorites";
    }

    public static Uri getFavoritesUri() {
        // Yields two path segments, which FavoritesUriParser reads as a table URI; notify=true
        // makes the provider send change notifications.
        return Uri.parse("content://" + authority + "/" + appPath + "/" + tablePath + "?notify=true");
    }

    public static Uri getFavoritesUriWithoutNotify() {
        return Uri.parse("content://" + authority + "/" + appPath + "/" + tablePath + "?notify=false");
    }

    public static Uri getFavoriteItemUri(long itemId, boolean notify) {
        // Adds the row id as a third segment, e.g. id 7 with notify false gives
        // .../favorites/7?notify=false.
        return Uri.parse("content://" + authority + "/" + appPath + "/" + tablePath + "/" + itemId + "?notify=" + notify);
    }
}
