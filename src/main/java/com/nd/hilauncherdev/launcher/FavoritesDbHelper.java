package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.app.DxDataMigrator;
import com.nd.hilauncherdev.launcher.defaultlayout.WorkspaceLayoutFactory;
import com.nd.hilauncherdev.launcher.model.BaseLauncherProvider;
import com.nd.hilauncherdev.launcher.model.LauncherDatabaseHelper;

/**
 * The launcher database (launcher.db). On first creation the default layout is written into the
 * new favorites table; older versions are brought up to date by FavoritesUpgrader.
 */
public class FavoritesDbHelper extends LauncherDatabaseHelper {

    /**
     * Raising this sends databases of a lower version through the upgrade listener set below.
     */
    static final int DATABASE_VERSION = 23;

    /**
     * The default layout for all devices (WorkspaceLayoutFactory picks by screen size).
     */
    static final int DEFAULT_LAYOUT_CONFIG = 0;

    private final Context context;

    public FavoritesDbHelper(Context context) {
        super(context, BaseLauncherProvider.databaseName, null, DATABASE_VERSION);
        this.context = context;
        // Set in the constructor so the listener is in place before the database is first opened.
        setUpgradeListener(new FavoritesUpgrader(context, this));
    }

    /**
     * Only one source fills a new favorites table: the migrated workspace, or the default layout
     * when migration returns false.
     */
    @Override
    public void onPostCreate(SQLiteDatabase db) {
        // The old home's workspace, when there is one, takes the default layout's place.
        if (!DxDataMigrator.getInstance().migrateFromDatabase(db))
            WorkspaceLayoutFactory.createLoader(DEFAULT_LAYOUT_CONFIG).loadLayout(context, db, getAppWidgetHost());
    }
}
