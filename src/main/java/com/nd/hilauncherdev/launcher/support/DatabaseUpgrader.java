/*
 * Contract for a schema handler: it reports its version, creates tables and migrates data from an
 * old to a new version.
 */
package com.nd.hilauncherdev.launcher.support;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseUpgrader {
    int getVersion();
    void onCreate(SQLiteDatabase db);
    void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion);
}
