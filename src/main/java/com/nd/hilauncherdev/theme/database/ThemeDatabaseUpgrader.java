package com.nd.hilauncherdev.theme.database;

import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.launcher.support.DatabaseUpgrader;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;

/**
 * 主题表的建立与升级(由 DatabaseUpgraderManager 交给数据库使用)
 */
public class ThemeDatabaseUpgrader implements DatabaseUpgrader {

    @Override
    public int getVersion() {
        return ThemeDatabase.DB_VERSION;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ThemeDatabase.createTables(db);
    }

    /** 升级时补建缺少的表 */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every statement is CREATE TABLE IF NOT EXISTS, so this only adds missing tables and
        // keeps existing rows and columns.
        ThemeDatabase.createTables(db);
    }
}
