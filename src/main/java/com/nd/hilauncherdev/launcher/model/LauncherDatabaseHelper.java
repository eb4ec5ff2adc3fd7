/*
 * Creates and upgrades the launcher database. onCreate builds the table from createSql, defaulting
 * to the provider template filled for favorites, then, when a widget host exists, deletes it and
 * notifies the appWidgetReset URI before calling the onPostCreate hook. Upgrades are handed to an
 * optional DatabaseUpgrader.
 */
package com.nd.hilauncherdev.launcher.model;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LauncherDatabaseHelper extends SQLiteOpenHelper {

    private DatabaseUpgrader upgradeListener;
    private String createSql = null;

    private Context context;
    private AppWidgetHost appWidgetHost;

    /**
     * Uses the provider's database name at version 1; context and appWidgetHost stay null, so
     * onCreate skips the widget host reset.
     */
    public LauncherDatabaseHelper(Context context) {
        super(context, BaseLauncherProvider.databaseName, null, 1);
    }

    public LauncherDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
        this.context = context;
        this.appWidgetHost = new AppWidgetHost(context, 1024);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // setCreateSql only has an effect if called before the database is first created.
        if (createSql == null)
            createSql = String.format(BaseLauncherProvider.createTableSql, "favorites", "");
        db.execSQL(createSql);
        // 删除原有的AppWidget id，并通知重置
        if (appWidgetHost != null) {
            appWidgetHost.deleteHost();
            notifyResetChanged();
        }
        onPostCreate(db);
    }

    private void notifyResetChanged() {
        context.getContentResolver().notifyChange(BaseLauncherProvider.getAppWidgetResetUri(), null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without a listener an upgrade leaves the schema unchanged.
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(db, oldVersion);
        }
    }

    public void onPostCreate(SQLiteDatabase db) {
    }

    public AppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    public void setUpgradeListener(DatabaseUpgrader upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    public void setCreateSql(String sql) {
        this.createSql = sql;
    }
}
