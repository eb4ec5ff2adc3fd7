package com.nd.hilauncherdev.launcher.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * Brings the launcher database up from an older version.
 */
public interface DatabaseUpgrader {
    /**
     * oldVersion is the schema version the stored database had before this upgrade.
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion);
}
