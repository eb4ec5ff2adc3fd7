package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.WidgetItemInfo;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Panda widgets (the launcher's own widgets and those of plugin packages) in the favorites table.
 */
public class WidgetBuilder {

    /**
     * Writes the panda widget of a default-layout entry: its package (attribute 1), title
     * (attribute 8) and widget name (attribute 9) go to iconPackage, title and iconResource; the
     * cells are already in values.
     */
    public static void insertPandaWidget(Context context, SQLiteDatabase db, ContentValues values, TypedArray a) {
        insertPandaWidget(context, db, values, a, a.getString(9));
    }

    /** As above, with the widget name given (a larger variant of the entry's widget). */
    public static void insertPandaWidget(Context context, SQLiteDatabase db, ContentValues values, TypedArray a,
                                         String widgetName) {
        String widgetPackage = a.getString(1);
        int titleId = a.getResourceId(8, 0);
        values.put("itemType", PandaWidgetInfo.ITEM_TYPE);
        values.put("container", -100);
        values.put("iconPackage", widgetPackage == null || widgetPackage.length() == 0 ? context.getPackageName() : widgetPackage);
        values.put("iconResource", widgetName);
        if (titleId != 0) {
            values.put("title", context.getString(titleId));
        }
        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    /**
     * Takes the panda widgets of an uninstalled package off the workspace and out of the
     * favorites table, and stops tracking their containers.
     */
    public static void removeWidgets(List containers, String packageName, ScreenViewGroup workspace, BaseLauncher launcher) {
        for (Object o : new ArrayList(containers)) {
            PandaWidgetViewContainer container = (PandaWidgetViewContainer) o;
            if (!packageName.equals(container.getWidgetPackage())) {
                continue;
            }
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            if (container.getTag() instanceof WidgetItemInfo) {
                LauncherModel.deleteItemFromDatabase(launcher, (WidgetItemInfo) container.getTag());
            }
            containers.remove(container);
        }
    }

    /**
     * Rebuilds, on the handler's thread, the panda widgets of a package that was installed again
     * or updated, in the same cells.
     */
    public static void updateWidgets(List containers, String packageName, final BaseLauncher launcher, Handler handler) {
        for (Object o : new ArrayList(containers)) {
            final PandaWidgetViewContainer container = (PandaWidgetViewContainer) o;
            if (!packageName.equals(container.getWidgetPackage()) || !(container.getTag() instanceof WidgetItemInfo)) {
                continue;
            }
            handler.post(new Runnable() {
                public void run() {
                    WidgetItemInfo info = (WidgetItemInfo) container.getTag();
                    if (container.getParent() instanceof ViewGroup) {
                        ((ViewGroup) container.getParent()).removeView(container);
                    }
                    launcher.ifNeedClearCache(container);
                    View view = launcher.workspace.createItemView(info);
                    if (view != null) {
                        launcher.workspace.addInScreen(view, info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
                        launcher.registerPandaWidget(info, view);
                    }
                }
            });
        }
    }
}
