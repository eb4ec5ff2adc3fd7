/*
 * Keeps drawer-related preference values in a lazily created singleton. The first getInstance call
 * loads the sorted id list from LauncherPrefs and opens the private drawer_preferences file, which
 * the save methods then write to.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;

import java.util.ArrayList;

/**
 * 共享参数数据
 */
public class WidgetPrefs {

    private final String addedWidgetKey = "new_added_widget";
    private final String addedWidgetInitKey = "new_added_widget_init";

    private ArrayList widgets;
    private static SharedPreferences prefs;
    private static WidgetPrefs instance;

    private WidgetPrefs() {
        widgets = LauncherPrefs.getInstance().getSortedIdList();
        prefs = AppContextHolder.getContext().getSharedPreferences(
                "drawer_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The constructor also
     * sets the static prefs that the save methods depend on.
     */
    public static synchronized WidgetPrefs getInstance() {
        if (instance == null) {
            instance = new WidgetPrefs();
        }
        return instance;
    }

    /**
     * Stores only the latest package under a fixed key, overwriting the previous one. Null and the
     * single excluded package name are ignored, and commit writes synchronously.
     */
    public void saveInstalledWidgetPkg(String packageName) {
        if (packageName != null && !"com.daldato.dxhome".equals(packageName))
            prefs.edit().putString("key_installed_widget_pkg", packageName).commit();
    }

    /**
     * Same rules as saveInstalledWidgetPkg, under the removal key.
     */
    public void saveRemoveWidgetPkg(String packageName) {
        if (packageName != null && !"com.daldato.dxhome".equals(packageName))
            prefs.edit().putString("key_remove_widget_pkg", packageName).commit();
    }
}
