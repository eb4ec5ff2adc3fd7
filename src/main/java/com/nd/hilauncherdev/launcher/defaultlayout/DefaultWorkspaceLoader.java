/*
 * Builds the full default workspace in three steps. loadLayout first inserts the XML layout chosen
 * by locale, then adds fixed items in code, then stores the largest favorites _id in
 * LauncherPrefs. All three steps share one try block, so an exception in an earlier step skips the
 * later ones. Items placed in code use positions relative to defaultScreen, mapped through
 * getCellX and getCellY, so on isLowRes screens they move down one row. The quick-settings
 * shortcuts instead go to fixed screens 1 and 2 with container -101.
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

public class DefaultWorkspaceLoader extends BaseWorkspaceLoader {

    /**
     * Package-private; WorkspaceLayoutFactory creates the instances.
     */
    DefaultWorkspaceLoader() {}

    @Override
    public void loadLayout(Context context, SQLiteDatabase db, AppWidgetHost appWidgetHost) {
        // recordLastItemId runs last so that the id it stores comes after every insert made by the
        // two earlier steps.
        try {
            loadDefaultWorkspaceXml(context, db, appWidgetHost);
            populateWorkspace(context, db);
            recordLastItemId(db);
        } catch (Exception e) {
            // Errors are logged and not rethrown, and the rows already inserted stay in place.
            e.printStackTrace();
            Log.w("LauncherProviderHelper", "load default layout exception:", e);
        }
    }

    /**
     * Populates workspace with default icons and shortcuts
     */
    private void populateWorkspace(Context context, SQLiteDatabase db) {
        // Add installed apps to workspace
        addInstalledApps(context, db);

        // Before row mapping, row 3 of defaultScreen gets the installed app at x=0, the web app at
        // x=1, the app-store item at x=2 and the folder at x=3. Row 2 gets the camera at x=1 and
        // the theme-shop item at x=3.
        addWebAppShortcut(context, db);
        addMainApps(context, db);

        addDockShortcut(context, db);
        addCameraShortcut(context, db);
        addFolderWithApps(context, db, getCellX(3), getCellY(3));

        // On defaultScreen + 1, addOneKeyPlayFavorite takes mapped cell (0,3) and the next
        // shortcut takes (3,3).
        addExtraShortcut(context, db);

        addXiaomiShortcut(context, db);

        // These shortcuts use the fixed screens 1 and 2 rather than a screen relative to
        // defaultScreen.
        addQuickSettingsShortcuts(context, db);

        // RecommendManager2 writes its entries after all the fixed placements.
        RecommendManager2.getInstance().writeToDatabase(context, db);
    }

    private void addQuickSettingsShortcuts(Context context, SQLiteDatabase db) {
        addScreen1Shortcuts(context, db);
        addScreen2Shortcuts(context, db);
    }

    private void addScreen1Shortcuts(Context context, SQLiteDatabase db) {
        Resources res = context.getResources();

        // Each title string also serves as the lookup key for createShortcutInfo, and each yields
        // one 1x1 item.
        int[] messageIds = new int[] {
                R.string.sys_silence_mode,
                R.string.sys_vibration_mode,
                R.string.sys_bluetooth,
                R.string.sys_gps
        };

        // currentX++ puts the four items at x = 0, 1, 2 and 3 of row 0; these rows are not passed
        // through getCellY.
        int currentX = 0;
        for (int i = 0; i < messageIds.length; i++) {
            ShortcutInfo info = LauncherItemFactory.createShortcutInfo(
                    context,
                    context.getString(messageIds[i])
            );
            ContentValues values = new ContentValues();
            LauncherDbUtils.putCellValues(values, currentX++, 0, 1, 1);
            values.put("screen", 1);
            // Container -101 here, not the -100 used for the other items in this file.
            values.put("container", -101);
            values.put("title", res.getString(messageIds[i]));
            // A null intent from createShortcutInfo is stored as NULL.
            values.put("intent", info.intent != null ? info.intent.toUri(0) : null);
            values.put("itemType", info.itemType);
            values.put("iconType", 0);

            if (info.iconResource != null) {
                values.put("iconPackage", info.iconResource.packageName);
                values.put("iconResource", info.iconResource.resourceName);
            }

            db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        }
    }

    private void addScreen2Shortcuts(Context context, SQLiteDatabase db) {
        Resources res = context.getResources();

        // Same layout as addScreen1Shortcuts, with four other titles placed on screen 2.
        int[] messageIds = new int[] {
                R.string.panda_widget_offscreen,
                R.string.sys_wifi,
                R.string.sys_data_connection,
                R.string.sys_brightness_dock
        };

        int currentX = 0;
        for (int i = 0; i < messageIds.length; i++) {
            ShortcutInfo info = LauncherItemFactory.createShortcutInfo(
                    context,
                    context.getString(messageIds[i])
            );
            ContentValues values = new ContentValues();
            LauncherDbUtils.putCellValues(values, currentX++, 0, 1, 1);
            values.put("screen", 2);
            values.put("container", -101);
            values.put("title", res.getString(messageIds[i]));
            values.put("intent", info.intent != null ? info.intent.toUri(0) : null);
            values.put("itemType", info.itemType);
            values.put("iconType", 0);

            if (info.iconResource != null) {
                values.put("iconPackage", info.iconResource.packageName);
                values.put("iconResource", info.iconResource.resourceName);
            }

            db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
        }
    }

    private void addXiaomiShortcut(Context context, SQLiteDatabase db) {
        Resources res = context.getResources();
        ShortcutInfo info = LauncherItemFactory.createShortcutInfo(
                context,
                context.getString(R.string.sys_dianxin_xiaomi)
        );
        ContentValues values = new ContentValues();

        // Placed on the screen after the default one, at mapped cell (3,3).
        int whichScreen = defaultScreen + 1;
        LauncherDbUtils.putCellValues(values, getCellX(3), getCellY(3), 1, 1);
        values.put("screen", whichScreen);
        values.put("container", -100);
        values.put("title", res.getString(R.string.sys_dianxin_xiaomi));
        values.put("intent", info.intent != null ? info.intent.toUri(0) : null);
        values.put("itemType", info.itemType);
        values.put("iconType", 0);

        if (info.iconResource != null) {
            values.put("iconPackage", info.iconResource.packageName);
            values.put("iconResource", info.iconResource.resourceName);
        }

        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    private void addWebAppShortcut(Context context, SQLiteDatabase db) {
        // A web-app item with itemType 2034 at mapped cell (1,3) of the default screen; its intent
        // comes from DrawerItem.createWebAppIntent.
        int whichScreen = defaultScreen;
        int x = getCellX(1);
        int y = getCellY(3);
        final ContentValues values = new ContentValues();

        values.put("container", -100);
        values.put("screen", whichScreen);
        setCellPosition(values, x, y, 1, 1);

        String unicom = context.getString(R.string.webapp_internal_5);
        values.put("title", unicom);
        values.put("iconType", 0);
        values.put("itemType", 2034);
        Intent intent = DrawerItem.createWebAppIntent("com.dxweb.c01125d1.aitaobao");
        values.put("intent", intent.toUri(0));

        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    private void addCameraShortcut(Context context, SQLiteDatabase db) {
        // The camera component is resolved through ThemeManager and placed at mapped cell (1,2) of
        // defaultScreen.
        int y = getCellY(2);
        FavoriteHelper.addComponentShortcutAt(
                context,
                db,
                ThemeManager.getInstance().getComponentName("com.android.camera|com.android.camera.camera"),
                defaultScreen,
                getCellX(1),
                y
        );
    }

    private void addDockShortcut(Context context, SQLiteDatabase db) {
        int x = getCellX(2);
        int y = getCellY(3);
        int whichScreen = defaultScreen;
        FavoriteHelper.addAppStoreFavorite(context, db, whichScreen, x, y);
    }

    private void addExtraShortcut(Context context, SQLiteDatabase db) {
        int whichScreen = defaultScreen + 1;
        int x = getCellX(0);
        int y = getCellY(3);
        FavoriteHelper.addOneKeyPlayFavorite(context, db, whichScreen, x, y);
    }

    private void addMainApps(Context context, SQLiteDatabase db) {
        int x = getCellX(3);
        int y = getCellY(2);
        int whichScreen = defaultScreen;
        FavoriteHelper.addThemeShopFavorite(context, db, whichScreen, x, y);
    }

    private void addInstalledApps(Context context, SQLiteDatabase db) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            int currentX = getCellX(0);
            // At most one app is added. Both loops check appCount < 1, so the component loop runs
            // only if the package loop added nothing.
            int appCount = 0;
            final int y = getCellY(3);

            // Check for apps from packages
            for (int i = 0; i < LauncherDbUtils.POPULAR_APP_PACKAGES.length && appCount < 1; i++) {
                if (PackageUtil.isPackageInstalled(context, LauncherDbUtils.POPULAR_APP_PACKAGES[i])) {
                    final Intent launchIntent = PackageUtil.getLaunchIntent(
                            context,
                            LauncherDbUtils.POPULAR_APP_PACKAGES[i]
                    );
                    if (launchIntent != null) {
                        // A package is skipped when its launch intent is null or does not resolve
                        // to an activity.
                        ResolveInfo resolveInfo = packageManager.resolveActivity(launchIntent, 0);
                        if (resolveInfo != null) {
                            String label = resolveInfo.loadLabel(packageManager).toString();
                            FavoriteHelper.addIntentFavorite(
                                    db,
                                    y,
                                    currentX++,
                                    launchIntent,
                                    label,
                                    defaultScreen
                            );
                            appCount++;
                        }
                    }
                }
            }

            // Check for apps from components
            for (int i = 0; i < LauncherDbUtils.SYSTEM_APP_COMPONENTS.length && appCount < 1; i++) {
                final Intent launchIntent = FavoriteHelper.getThemeIntent(
                        LauncherDbUtils.SYSTEM_APP_COMPONENTS[i]
                );
                if (launchIntent != null) {
                    ResolveInfo resolveInfo = packageManager.resolveActivity(launchIntent, 0);
                    if (resolveInfo != null) {
                        String label = resolveInfo.loadLabel(packageManager).toString();
                        FavoriteHelper.addIntentFavorite(
                                db,
                                y,
                                currentX++,
                                launchIntent,
                                label,
                                defaultScreen
                        );
                        appCount++;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops both loops; rows already inserted remain.
            e.printStackTrace();
        }
    }

    /**
     * Loads the default workspace from XML
     */
    private void loadDefaultWorkspaceXml(Context context, SQLiteDatabase db, AppWidgetHost appWidgetHost) {
        // useCnLayout was read when the loader was constructed, so the choice reflects the locale
        // at that moment.
        int resourceId = useCnLayout ? R.xml.default_workspace : R.xml.default_workspace_en;
        loadFavoritesXml(context, db, appWidgetHost, resourceId);
    }

    /**
     * Reads the single row with the largest _id (ordered descending, limit 1) and saves it with
     * setKeyIdOfLastDefaultIcon; nothing is saved when the table is empty.
     */
    private void recordLastItemId(SQLiteDatabase db) {
        Cursor c = null;
        try {
            c = db.query(
                    LauncherProvider.TABLE_FAVORITES,
                    new String[] { "" },
                    null,
                    null,
                    null,
                    null,
                    "_id DESC",
                    "1"
            );
            if (c.moveToNext()) {
                final long id = c.getLong(c.getColumnIndexOrThrow(""));
                LauncherPrefs.getInstance().setKeyIdOfLastDefaultIcon(id);
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed whether or not the query or read failed, and any exception is
            // dropped without logging.
            if (c != null) {
                c.close();
            }
        }
    }
}
