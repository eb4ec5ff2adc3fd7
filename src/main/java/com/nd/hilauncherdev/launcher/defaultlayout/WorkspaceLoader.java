package com.nd.hilauncherdev.launcher.defaultlayout;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Interface for loading the default workspace layout.
 */
public interface WorkspaceLoader {
    void loadLayout(Context context, SQLiteDatabase db, AppWidgetHost appWidgetHost);
}
