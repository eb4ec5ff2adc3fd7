/*
 * Builds the default home-screen layout by writing rows straight into the launcher's favorites
 * table of an open database. loadLayout first loads widgets and items from an XML layout chosen by
 * the inherited useCnLayout flag. It then inserts hand-placed shortcuts, folders and system
 * shortcuts, mostly through FavoriteHelper, and finally stores the largest row id in
 * LauncherPrefs. Screens and cells come from the inherited defaultScreen, getCellX and getCellY,
 * so each position is fixed here rather than searched for. An exception that escapes a step stops
 * the later steps of loadLayout.
 */
package com.nd.hilauncherdev.launcher.defaultlayout;

import android.appwidget.AppWidgetHost;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.LauncherDbUtils;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendManager2;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.wallpaper.locker.app.R;

/**
 * 默认桌面布局加载器
 */
public class DefaultLayoutHelper extends BaseWorkspaceLoader {

    /**
     * Package-private, so only code in this package can create the loader.
     */
    DefaultLayoutHelper() {
    }

    /**
     * Order matters: the XML items go in first and recordLastItemId runs last, so the id it
     * records is the highest among all default rows. An exception from any step is logged and the
     * steps after it are skipped, which leaves the layout partly written and no id recorded.
     */
    @Override
    public void loadLayout(Context context, SQLiteDatabase db, AppWidgetHost appWidgetHost) {
        try {
            loadWidgets(context, db, appWidgetHost);
            loadWorkspaceItems(context, db);
            recordLastItemId(db);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("LauncherProviderHelper", "load default layout exception:", e);
        }
    }

    /**
     * 插入推荐和智能图标
     */
    private void loadWorkspaceItems(Context context, SQLiteDatabase db) {
        //默认app
        addDefaultApps(context, db);
        // Cells used by these calls on defaultScreen: default apps take row 3, columns 0 to 2; the
        // web app takes (2,2), the theme shop (4,2) and the camera (1,2). On the next screen, the
        // one-key-play item takes (0,3), the recent-running folder (3,3) and the following
        // shortcut (4,3).
        addWebAppShortcut(context, db);
        // 主题商店
        addThemeShopShortcut(context, db);
        // 相机
        addCameraShortcut(context,db);
        addFolderWithApps(context, db, getCellX(4), getCellY(3));
        addOneKeyPlayShortcut(context, db);
        addRecentRunningFolder(context, db);
        addXiaomiShortcut(context, db);

        // 系统风格附加图标
        addSystemShortcuts(context, db);
        // Recommended items are written after all fixed items but still before recordLastItemId,
        // so their ids fall under the recorded default id.
        RecommendManager2.getInstance().writeToDatabase(context, db);
    }

    /**
     * The component string is mapped through the theme manager, so the target activity can differ
     * by theme; the shortcut sits at (1,2) of defaultScreen.
     */
    private void addCameraShortcut(Context context,SQLiteDatabase db) {
        int screen = defaultScreen;
        int cellX = getCellX(1);
        int cellY = getCellY(2);
        FavoriteHelper.addComponentShortcutAt(context, db, ThemeManager.getInstance()
                .getComponent("com.android.camera|com.android.camera.camera"),
                screen, cellX, cellY);
    }

    /**
     * 最近常用
     */
    private void addRecentRunningFolder(Context context, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", defaultScreen + 1);
        FavoriteHelper.setCellPosition(values, getCellX(3), getCellY(3), 1, 1);
        // The key selects the recent-running folder, which FavoriteHelper inserts with its own
        // resource title and icon type.
        FavoriteHelper.addFolder("anything", context, db, values, "folder_recent_running");
    }

    private void addXiaomiShortcut(Context context, SQLiteDatabase db) {
        final Resources res = context.getResources();

        // The item is built from its localized label; the returned item supplies the item type,
        // intent and icon columns written below.
        ShortcutInfo appInfo = LauncherItemFactory.createShortcutInfo(context, context.getString(R.string.sys_dianxin_xiaomi));
        ContentValues values = new ContentValues();
        int r = 0;
        int screen = defaultScreen;
        // Placed on the screen after defaultScreen, at cell (4,3).
        screen += 1;
        LauncherDbUtils.putCellValues(values, getCellX(4), getCellY(3), 1, 1);
        values.put("screen", screen);
        values.put("container", -100);
        values.put("title", res.getString(R.string.sys_dianxin_xiaomi));
        // A null intent is written as a null column instead of failing.
        values.put("intent", appInfo.intent != null ? appInfo.intent.toUri(r) : null);
        values.put("itemType", appInfo.itemType);
        values.put("iconType", 0);
        // The icon columns are left unset when the item has no icon resource.
        if (appInfo.iconResource != null) {
            values.put("iconPackage", appInfo.iconResource.packageName);
            values.put("iconResource", appInfo.iconResource.resourceName);
        }
        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);

    }

    /**
     * Fills screens 1 and 2 of container -100's sibling container -101 with four system shortcuts
     * each.
     */
    private void addSystemShortcuts(Context context, SQLiteDatabase db) {
        addSystemToggleShortcuts(context, db);
        addConnectivityShortcuts(context, db);
    }

    private void addSystemToggleShortcuts(Context context, SQLiteDatabase db) {
        final Resources res = context.getResources();

        int[] demoLabels = {
                R.string.sys_silence_mode,
                R.string.sys_vibration_mode,
                R.string.sys_bluetooth,
                R.string.sys_gps
        };
        int x = 0;
        int y = 0;
        // x advances once per label and y never changes, so the four items land at cells (0,0)
        // through (3,0) of screen 1.
        for (int index = 0; index < demoLabels.length; index++) {
            ShortcutInfo appInfo = LauncherItemFactory.createShortcutInfo(context, context.getString(demoLabels[index]));
            ContentValues values = new ContentValues();
            LauncherDbUtils.putCellValues(values, x, y, 1, 1);
            values.put("screen", 1);
            values.put("container", -101);
            values.put("title", res.getString(demoLabels[index]));
            values.put("intent", appInfo.intent != null ? appInfo.intent.toUri(0) : null);
            values.put("itemType", appInfo.itemType);
            values.put("iconType", 0);
            if (appInfo.iconResource != null) {
                values.put("iconPackage", appInfo.iconResource.packageName);
                values.put("iconResource", appInfo.iconResource.resourceName);
            }
            db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
            x++;
        }
    }

    private void addConnectivityShortcuts(Context context, SQLiteDatabase db) {
        final Resources res = context.getResources();

        int[] demoLabels = {
                R.string.panda_widget_offscreen,
                R.string.sys_wifi,
                R.string.sys_data_connection,
                R.string.sys_brightness_dock
        };
        int x = 0;
        int y = 0;
        // Same pattern as the toggles but on screen 2, again cells (0,0) through (3,0).
        for (int index = 0; index < demoLabels.length; index++) {
            ShortcutInfo appInfo = LauncherItemFactory.createShortcutInfo(context, context.getString(demoLabels[index]));
            ContentValues values = new ContentValues();
            LauncherDbUtils.putCellValues(values, x, y, 1, 1);
            values.put("screen", 2);
            values.put("container", -101);
            values.put("title", res.getString(demoLabels[index]));
            values.put("intent", appInfo.intent != null ? appInfo.intent.toUri(0) : null);
            values.put("itemType", appInfo.itemType);
            values.put("iconType", 0);
            if (appInfo.iconResource != null) {
                values.put("iconPackage", appInfo.iconResource.packageName);
                values.put("iconResource", appInfo.iconResource.resourceName);
            }
            db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
            x++;
        }
    }


    private void addOneKeyPlayShortcut(Context context, SQLiteDatabase db) {
        // Placed on the screen after defaultScreen, at (0,3).
        FavoriteHelper.addOneKeyPlayFavorite(context, db, defaultScreen + 1, getCellX(0), getCellY(3));
    }

    private void addThemeShopShortcut(Context context, SQLiteDatabase db) {
        FavoriteHelper.addThemeShopFavorite(context, db, defaultScreen, getCellX(4), getCellY(2));
    }

    /**
     * Fills up to three cells of row 3 on defaultScreen: installed popular packages first, then
     * system components for any cells left. Entries without a launch intent or resolvable activity
     * are skipped without using a cell. Example: if only one popular package resolves, index is 1
     * after the first loop, and the second loop fills cells 1 and 2 from the first two system
     * components that resolve. Any exception ends the filling silently.
     */
    private void addDefaultApps(Context context, SQLiteDatabase db) {
        try {
            PackageManager pm = context.getPackageManager();

            int screen = defaultScreen;
            getCellX(0);
            getCellY(2);
            int[][] screenXY =
                    {{getCellX(0), getCellY(3)}, {getCellX(1), getCellY(3)}, {getCellX(2), getCellY(3)},};
            int index = 0;

            // The index < 3 test keeps index inside the three entries of screenXY and stops the
            // scan once all cells are taken.
            for (int i = 0; i < LauncherDbUtils.POPULAR_APP_PACKAGES.length
                    && index < 3; i++) {
                String pkg = LauncherDbUtils.POPULAR_APP_PACKAGES[i];
                if (PackageUtil.isPackageInstalled(context, pkg)) {
                    Intent launcher = PackageUtil.getLaunchIntent(context, pkg);
                    if (launcher == null) {
                        continue;
                    }
                    ResolveInfo info = pm.resolveActivity(launcher, 0);
                    if (info == null) {
                        continue;
                    }
                    String title = info.loadLabel(pm).toString();
                    // addIntentFavorite takes the row before the column, hence [1] then [0].
                    FavoriteHelper.addIntentFavorite(db, screenXY[index][1], screenXY[index][0], launcher, title, screen);
                    index++;
                } else {
                    continue;
                }
            }

            // 不足，用系统应用补全
            for (int i = 0; i < LauncherDbUtils.SYSTEM_APP_COMPONENTS.length
                    && index < 3; i++) {
                String component = LauncherDbUtils.SYSTEM_APP_COMPONENTS[i];
                // A null intent means the theme has no mapping for this component string.
                Intent launcher = FavoriteHelper.getThemeIntent(component);
                if (launcher == null) {
                    continue;
                }
                ResolveInfo info = pm.resolveActivity(launcher, 0);
                if (info == null) {
                    continue;
                }
                String title = info.loadLabel(pm).toString();
                FavoriteHelper.addIntentFavorite(db, screenXY[index][1], screenXY[index][0], launcher, title, screen);
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * web app
     */
    private void addWebAppShortcut(Context context, SQLiteDatabase db) {
        // Web app shortcut at (2,2) of defaultScreen with item type 2034; its intent is built from
        // a fixed web-app id.
        int screen = defaultScreen;
        int x = getCellX(2);
        int y = getCellY(2);

        ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", screen);
        setCellPosition(values, x, y, 1, 1);
        values.put("title",
                context.getString(R.string.webapp_internal_5));
        values.put("iconType",
                0);
        values.put("itemType", 2034);
        values.put("intent",
                DrawerItem.createWebAppIntent("com.dxweb.c01125d1.aitaobao").toUri(0));
        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    /**
     * xml配置
     */
    private void loadWidgets(Context context, SQLiteDatabase db, AppWidgetHost appWidgetHost) {
        // The flag picks one of two XML layouts; widgets declared there are allocated through the
        // given AppWidgetHost.
        if (useCnLayout) {
            loadFavoritesXml(context, db, appWidgetHost, R.xml.default_workspace);
        } else {
            loadFavoritesXml(context, db, appWidgetHost, R.xml.default_workspace_en);
        }
    }

    /**
     * Queries the favorites ordered by _id descending with a limit of 1, so the single row
     * returned carries the largest id. Any error is swallowed and leaves the stored value
     * unchanged. The cursor is closed in every case.
     */
    private void recordLastItemId(SQLiteDatabase db) {
        Cursor c = null;
        try {
            c = db.query(LauncherProvider.TABLE_FAVORITES,
                    new String[]{""}, null, null, null, null,
                    "_id DESC", "1");

            // An empty table returns no row, so nothing is stored.
            if (c.moveToNext()) {
                long res = c.getLong(c.getColumnIndexOrThrow(""));
                //记录在快捷设置中,如果大于此ID的元素,是用户添加的(不包括主题换桌面)
                LauncherPrefs.getInstance().setKeyIdOfLastDefaultIcon(res);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

}
