package com.nd.hilauncherdev.launcher.data.db;

import android.content.Context;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;

/**
 * The launcher's data database (folder passwords, hints, dock recommendations), whose tables the
 * first upgrader of DatabaseUpgraderManager (DatabaseMigration) creates.
 */
public class LauncherDatabase extends AppDatabase {

    public static final String DATABASE_NAME = "data.db";

    private LauncherDatabase(Context context) {
        super(context, DATABASE_NAME, DatabaseUpgraderManager.getInstance().getFirstUpgrader());
    }

    public static LauncherDatabase getInstance(Context context) {
        // Each call builds a new helper; nothing is cached here.
        return new LauncherDatabase(context);
    }

    public static LauncherDatabase open(Context context) {
        return getInstance(context);
    }
}
