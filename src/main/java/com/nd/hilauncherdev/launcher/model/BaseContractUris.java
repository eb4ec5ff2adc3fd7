package com.nd.hilauncherdev.launcher.model;

import android.net.Uri;

/**
 * URIs of the favorites table under the names the item code uses.
 */
public class BaseContractUris extends LauncherUris {

    public static Uri getContentUri() {
        return getFavoritesUri();
    }

    public static Uri getContentUri(long itemId, boolean notify) {
        return getFavoriteItemUri(itemId, notify);
    }

    public static Uri getItemUri(long itemId, boolean notify) {
        return getFavoriteItemUri(itemId, notify);
    }

    /** The uri with its notify parameter set. */
    public static Uri buildUri(Uri uri, boolean notify) {
        // clearQuery drops every parameter, not only an earlier notify, so other query parts of
        // the uri are lost.
        return uri.buildUpon().clearQuery().appendQueryParameter("notify", String.valueOf(notify)).build();
    }
}
