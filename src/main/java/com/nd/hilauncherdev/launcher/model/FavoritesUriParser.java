/*
 * Turns a provider URI into a table name plus the selection to run, always reading the table from
 * the second path segment.
 */
package com.nd.hilauncherdev.launcher.model;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

class FavoritesUriParser {

    public final String tableName;
    public final String selection;
    public final String[] selectionArgs;

    /**
     * Two segments (app path, table) keep the caller's selection; three segments address one row,
     * e.g. .../favorites/5 becomes selection _id=5, and a caller WHERE clause is rejected. Any
     * other shape throws IllegalArgumentException.
     */
    FavoritesUriParser(Uri uri, String selection, String[] selectionArgs) {
        if (uri.getPathSegments().size() == 2) {
            this.tableName = uri.getPathSegments().get(1);
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        } else if (uri.getPathSegments().size() == 3) {
            if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException(
                        "WHERE clause not supported: " + uri);
            }
            this.tableName = uri.getPathSegments().get(1);
            this.selection = "_id=" + ContentUris.parseId(uri);
            this.selectionArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }

    /**
     * Insert form: accepts only table URIs and leaves selection and arguments null.
     */
    FavoritesUriParser(Uri uri) {
        if (uri.getPathSegments().size() == 2) {
            this.tableName = uri.getPathSegments().get(1);
            this.selection = null;
            this.selectionArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }
}
