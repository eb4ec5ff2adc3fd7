/*
 * Writes a first-run desktop into the favorites table. loadLayout loads a workspace XML resource
 * through the inherited loadFavoritesXml, then sets up recommends (when the feature switch is on)
 * before inserting any hand-placed row, then adds rows on the default screen, the next screen and
 * fixed screens 1 and 2. Last, it stores the highest favorites _id in LauncherPrefs. Cell
 * positions mostly come from the inherited getCellX/getCellY and defaultScreen. An exception
 * escaping any step skips every later step, but addPopularApps and saveLastDefaultIconId catch
 * their own.
 */
package com.nd.hilauncherdev.launcher.defaultlayout;

import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.LauncherDbUtils;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendManager2;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.wallpaper.locker.app.R;

/**
 * 默认桌面布局，推荐页面先于其他默认项加载
 */
public class DefaultLayoutV2 extends BaseWorkspaceLoader {

    /**
     * Package-private, so only code in this package can create this loader.
     */
    DefaultLayoutV2() {
    }

    @Override
    public void loadLayout(Context context, SQLiteDatabase db, AppWidgetHost mAppWidgetHost) {
        // saveLastDefaultIconId has to come after all inserts so the largest _id it reads includes
        // them. No transaction is opened here, so rows inserted before a failure remain.
        try {

            loadDefaultWorkspaceXml(context, db, mAppWidgetHost);
            loadDefaultItems(context, db);

            // 记录下最后一个默认图标的id
            saveLastDefaultIconId(db);

        } catch (Exception e) {
            e.printStackTrace();
            Log.w("LauncherProviderHelper", "load default layout exception:", e);
        }
    }

    private void loadDefaultItems(Context context, SQLiteDatabase db) {
        // Recommends are set up before any default row is inserted.
        if (FeatureSwitch.isRecommendEnabled()) {
            // 推荐页面
            RecommendManager2.getInstance().initRecommends(context);
        }

        // 默认屏
        addPopularApps(context, db);
        addThemeShopShortcut(context, db);
        addCameraShortcut(context, db);
        // The folder takes column 3, row 3, right of the last popular-app slot at (2,3).
        addFolderWithApps(context, db, getCellX(3), getCellY(3));
        // 隐藏dock栏的开关图标和默认屏的下一屏
        addDockHiddenShortcuts(context, db);
        addRunningFolder(context, db);
        addInstalledFolder(context, db);
        addBuiltInShortcut(context, db);
    }

    /**
     * 插入一个照相机图标
     */
    private void addCameraShortcut(Context context, SQLiteDatabase db) {
        // 屏桌0，默认第3行第2个位置
        int rowIndex = getCellY(2);
        // Places the camera in column 1, row 2, left of the single row-2 popular slot at (2,2).
        int screenIndex = this.defaultScreen;
        int cellx = getCellX(1);
        int celly = rowIndex;
        ComponentName componentName = ThemeManager.getInstance().getComponentByKey(
                "com.android.camera|com.android.camera.camera");
        FavoriteHelper.addComponentShortcutAt(context, db, componentName, screenIndex, cellx, celly);
    }

    private void addInstalledFolder(Context context, SQLiteDatabase db) {
        // On defaultScreen + 1, the running folder (1,3), installed folder (2,3) and built-in
        // shortcut (3,3) fill row 3 from column 1 to column 3.
        final ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", defaultScreen + 1);
        FavoriteHelper.setCellPosition(values, getCellX(2), getCellY(3), 1, 1);
        FavoriteHelper.addFolder("anything", context, db, values,
                "folder_recent_installed");
    }

    private void addRunningFolder(Context context, SQLiteDatabase db) {
        final ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", defaultScreen + 1);
        FavoriteHelper.setCellPosition(values, getCellX(1), getCellY(3), 1, 1);
        FavoriteHelper.addFolder("anything", context, db, values,
                "folder_recent_running");
    }

    private void addDockHiddenShortcuts(Context context, SQLiteDatabase db) {
        addDockHiddenShortcutsScreen1(context, db);
        addDockHiddenShortcutsScreen2(context, db);
    }

    /**
     * Writes four toggles at posX 0 to 3, taken directly from the loop index and not through
     * getCellX, in row 0 of fixed screen 1. The container is -101, unlike the -100 used for the
     * desktop rows.
     */
    private void addDockHiddenShortcutsScreen1(Context context, SQLiteDatabase db) {// 第2屏图标
        Resources res = context.getResources();
        final int[] typeResIds = new int[] {
                R.string.sys_silence_mode, R.string.sys_vibration_mode, R.string.sys_bluetooth,
                R.string.sys_gps
        };
        int container = -101;
        for (int i = 0, posX = 0, posY = 0; i < typeResIds.length; i++, posX++) {
            final ShortcutInfo info = LauncherItemFactory.createShortcutInfo(context,
                    context.getString(typeResIds[i]));
            ContentValues values = new ContentValues();
            LauncherDbUtils.putCellValues(values, posX, posY, 1, 1);
            values.put("screen", 1);
            values.put("container", container);
            values.put("title", res.getString(typeResIds[i]));
            values.put("intent", info.intent != null ? info.intent.toUri(0)
                    : null);
            values.put("itemType", info.itemType);
            values.put("iconType", 0);
            if (info.iconResource != null) {
                values.put("iconPackage",
                        info.iconResource.packageName);
                values.put("iconResource",
                        info.iconResource.resourceName);
            }
            db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        }

    }

    /**
     * Uses the same layout as the screen 1 row for four other toggles, written to fixed screen 2.
     */
    private void addDockHiddenShortcutsScreen2(Context context, SQLiteDatabase db) {// 第3屏图标
        Resources res = context.getResources();
        final int[] typeResIds = new int[] {
                R.string.panda_widget_offscreen, R.string.sys_wifi,
                R.string.sys_data_connection, R.string.sys_brightness_dock
        };
        int container = -101;
        for (int i = 0, posX = 0, posY = 0; i < typeResIds.length; i++, posX++) {
            final ShortcutInfo info = LauncherItemFactory.createShortcutInfo(context,
                    context.getString(typeResIds[i]));
            ContentValues values = new ContentValues();
            LauncherDbUtils.putCellValues(values, posX, posY, 1, 1);
            values.put("screen", 2);
            values.put("container", container);
            values.put("title", res.getString(typeResIds[i]));
            values.put("intent", info.intent != null ? info.intent.toUri(0)
                    : null);
            values.put("itemType", info.itemType);
            values.put("iconType", 0);
            if (info.iconResource != null) {
                values.put("iconPackage",
                        info.iconResource.packageName);
                values.put("iconResource",
                        info.iconResource.resourceName);
            }
            db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        }
    }

    private void addBuiltInShortcut(Context context, SQLiteDatabase db) {
        Resources res = context.getResources();
        final ShortcutInfo info = LauncherItemFactory.createShortcutInfo(context,
                context.getString(R.string.sys_dianxin_xiaomi));
        ContentValues values = new ContentValues();
        int screen = defaultScreen + 1;
        int cellx = getCellX(3);
        int celly = getCellY(3);
        LauncherDbUtils.putCellValues(values, cellx, celly, 1, 1);
        values.put("screen", screen);
        values.put("container", -100);
        values.put("title",
                res.getString(R.string.sys_dianxin_xiaomi));
        // Stores the intent as a URI string, or null when createShortcutInfo gave no intent. Icon
        // columns are added only when an icon resource is present.
        values.put("intent",
                info.intent != null ? info.intent.toUri(0) : null);
        values.put("itemType", info.itemType);
        values.put("iconType", 0);
        if (info.iconResource != null) {
            values.put("iconPackage", info.iconResource.packageName);
            values.put("iconResource", info.iconResource.resourceName);
        }
        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    private void addThemeShopShortcut(Context context, SQLiteDatabase db) {
        // 屏桌0，默认第3行第4个位置
        int screenIndex = this.defaultScreen;
        // Puts the theme shop in column 3, row 2, so row 2 of the default screen reads camera (1),
        // app slot (2), theme shop (3).
        int cellx = getCellX(3);
        int celly = getCellY(2);

        FavoriteHelper.addThemeShopFavorite(context, db, screenIndex, cellx, celly);
    }

    /**
     * 排列规则: popular package > system default
     */
    private void addPopularApps(Context context, SQLiteDatabase db) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            getCellX(0);
            getCellY(2);

            // Caps the four slots. With recommends on, only 3 are used and (2,3) stays empty.
            // cellPos has 4 entries, so count stays in range.
            final int maxColumn = FeatureSwitch.isRecommendEnabled() ? 3 : 4;

            // Each pair is {column, row}, filled in the order (2,2), (0,3), (1,3), (2,3).
            int[] cellX = new int[] { getCellX(2), getCellY(2) };
            int[] cellX2 = new int[] { getCellX(0), getCellY(3) };
            int[] cellY2 = new int[] { getCellX(1), getCellY(3) };
            int[] cellX3 = new int[] { getCellX(2), getCellY(3) };

            int[][] cellPos = new int[][] {
                    cellX,
                    cellX2, cellY2,
                    cellX3
            };

            // count is shared by both loops and only grows on a successful insert. For example,
            // one installed popular package takes (2,2), and system apps then start at (0,3).
            int count = 0;
            // popular package first
            for (String element : LauncherDbUtils.POPULAR_APP_PACKAGES) {
                // Once the cap is reached, the short-circuit skips the install check, and the loop
                // only runs through the remaining names.
                if (count < maxColumn && PackageUtil.isPackageInstalled(context, element)) {
                    Intent intent = PackageUtil.getLaunchIntent(context, element);
                    if (intent != null) {
                        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                        if (resolveInfo != null) {
                            String title = resolveInfo.loadLabel(packageManager).toString();
                            // Passes element 1, the row value, before element 0, the column value.
                            FavoriteHelper.addIntentFavorite(db, cellPos[count][1], cellPos[count][0], intent, title, this.defaultScreen);
                            count++;
                        }
                    }
                }
            }

            // system default second
            for (String element : LauncherDbUtils.SYSTEM_APP_COMPONENTS) {
                if (count < maxColumn) {
                    Intent intent = FavoriteHelper.getThemeIntent(element);
                    if (intent != null) {
                        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                        if (resolveInfo != null) {
                            String title = resolveInfo.loadLabel(packageManager).toString();
                            FavoriteHelper.addIntentFavorite(db, cellPos[count][1], cellPos[count][0], intent, title, this.defaultScreen);
                            count++;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A failure here stops only the app placement; the theme shop and later items are
            // still added.
            e.printStackTrace();
        }
    }

    /**
     * 从xml加载默认桌面
     * 
     * @param context 上下文
     * @param db sqlitedb
     * @param mAppWidgetHost appWidgetHost
     */
    private void loadDefaultWorkspaceXml(Context context, SQLiteDatabase db, AppWidgetHost mAppWidgetHost) {
        // Loads XML items before the hand-placed rows, so those rows get the larger _id values.
        loadFavoritesXml(context, db, mAppWidgetHost, R.xml.default_workspace_sanwu_v2);
    }

    /**
     * 记录下最后一个默认图标的id
     */
    private void saveLastDefaultIconId(SQLiteDatabase db) {
        Cursor c = null;
        try {
            c = db.query(LauncherProvider.TABLE_FAVORITES,
                    new String[] { "_id" }, null, null, null, null,
                    "_id DESC", "1");
            // With no rows, nothing is stored and the earlier preference remains.
            if (c.moveToNext()) {
                long maxId = c.getLong(c.getColumnIndexOrThrow("_id"));
                LauncherPrefs.getInstance().setKeyIdOfLastDefaultIcon(maxId);
            }
        } catch (Exception e) {
        } finally {
            // Closes the cursor even after a swallowed exception.
            if (c != null)
                c.close();
        }
    }

}
