package com.nd.hilauncherdev.launcher;

import android.net.Uri;

import com.nd.hilauncherdev.launcher.model.BaseLauncherProvider;
import com.nd.hilauncherdev.launcher.model.LauncherDatabaseHelper;
import com.nd.hilauncherdev.launcher.model.LauncherUris;

/**
 * The favorites provider of this launcher (authority com.nd.android.launcher2.settings): the base
 * provider over the launcher database, whose first creation writes the default layout.
 */
public class LauncherProvider extends BaseLauncherProvider {

    /**
     * Table name used by WidgetBuilder's inserts.
     */
    public static final String TABLE_FAVORITES = "favorites";

    static {
        // this launcher's database file, the one backup, restore and the move-desk screens open
        databaseName = "launcherDX.db";
    }

    /**
     * Same value as FavoritesDbHelper's; it is changed there.
     */
    public static final int DATABASE_VERSION = FavoritesDbHelper.DATABASE_VERSION;

    /**
     * Format of the favorites table's CREATE statement: %1$s the table, %2$s extra columns.
     */
    public static final String CREATE_TABLE_FORMAT = createTableSql;

    public static Uri getFavoritesUri() {
        return LauncherUris.getFavoritesUri();
    }

    @Override
    public LauncherDatabaseHelper createDbHelper() {
        // Each call makes a new FavoritesDbHelper on the provider's context.
        return new FavoritesDbHelper(getContext());
    }
}
