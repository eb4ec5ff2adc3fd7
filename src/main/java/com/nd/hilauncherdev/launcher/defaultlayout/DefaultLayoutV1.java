/*
 * Writes a first-run desktop into the favorites table. loadLayout first loads a workspace XML
 * resource through the inherited loadFavoritesXml, then inserts hand-placed rows on the default
 * screen, the screen after it and fixed screens 1 and 2, and last stores the highest favorites _id
 * in LauncherPrefs. Most positions go through the inherited getCellX/getCellY and defaultScreen,
 * so the layout follows the base loader's grid. The one try/catch in loadLayout means a failure in
 * any step skips every later step, while addPopularApps and saveLastDefaultIconId catch their own
 * errors so loading goes on past them.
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
 * 默认桌面布局
 */
public class DefaultLayoutV1 extends BaseWorkspaceLoader{
 
    /**
     * Package-private, so only code in this package can create this loader.
     */
    DefaultLayoutV1(){
    }


    @Override
    public void loadLayout(Context context, SQLiteDatabase db, AppWidgetHost appWidgetHost) {
        // The order matters: saveLastDefaultIconId reads the largest _id, so it must run after
        // every insert to cover the default items. No transaction is opened here, so if a step
        // throws, rows already inserted stay and the later steps, including the id bookkeeping,
        // are skipped.
        try {
            
            loadDefaultWorkspaceXml(context, db, appWidgetHost);
            loadDefaultItems(context, db);
            
            //记录下最后一个默认图标的id
            saveLastDefaultIconId(db);
            
            
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("LauncherProviderHelper", "load default layout exception:", e);
        }
    }
    
    /**
     * Default-screen items go in first, then the toggle rows on screens 1 and 2, then the next
     * screen's row. Recommends are set up last, and only when the feature switch is on.
     */
    private void loadDefaultItems(Context context, SQLiteDatabase db) {
        //默认屏
        addPopularApps(context, db);
        addThemeShopShortcut(context, db);
        addCameraShortcut(context, db);
        // Puts the folder in column 4, row 3, the cell right of the last popular-app slot (3,3).
        addFolderWithApps(context, db, getCellX(4), getCellY(3));
        
        //隐藏dock栏的开关图标
        addDockHiddenShortcuts(context, db);
        
        //默认屏的下一屏
        addRunningFolder(context, db);
        addInstalledFolder(context, db);
        addBuiltInShortcut(context, db);
        addFlashlightShortcut(context, db);
        
        
        if(FeatureSwitch.isRecommendEnabled()){
            //推荐页面
            RecommendManager2.getInstance().initRecommends(context);
        }
    }
    
    /**
     * 插入一个照相机图标
     */
    private void addCameraShortcut(Context context, SQLiteDatabase db){     
        // 屏桌0，默认第3行第2个位置 
        int rowIndex = getCellY(2);
        // Places the camera in column 1, row 2 of the default screen, just left of the first
        // popular-app slot at (2,2).
        int screenIndex = this.defaultScreen;
        int cellx = getCellX(1);
        int celly = rowIndex;
        ComponentName componentName = ThemeManager.getInstance()
                .getComponentByKey("com.android.camera|com.android.camera.camera");
        FavoriteHelper.addComponentShortcutAt(context, db, componentName, screenIndex, cellx, celly);
    }
    
    private void addFlashlightShortcut(Context context, SQLiteDatabase db){
        // Places the flashlight in column 4, row 3 of defaultScreen + 1. This is the same cell as
        // the folder on the default screen, but on the next screen. The row is built by hand from
        // the ShortcutInfo that createShortcutInfo returns for the localized title.
        int container = -100;
        int cellx = getCellX(4);
        int celly = getCellY(3);
        int screenIndex = this.defaultScreen + 1;
        
        Resources res = context.getResources();
        final ShortcutInfo info = LauncherItemFactory.createShortcutInfo(context, context.getString(R.string.panda_widget_flashlight));
        ContentValues values = new ContentValues();
        LauncherDbUtils.putCellValues(values, cellx, celly, 1, 1);
        values.put("screen", screenIndex);
        values.put("container", container);
        values.put("title", res.getString(R.string.panda_widget_flashlight));
        // toUri(0) stores the intent as a string that Intent.parseUri can turn back into an
        // Intent. When the ShortcutInfo has no intent, the column is stored as null.
        values.put("intent", info.intent != null ? info.intent.toUri(0) : null);
        values.put("itemType", info.itemType);
        values.put("iconType", 0);
        // The icon columns are written only when the ShortcutInfo carries an icon resource;
        // otherwise they are left out of the row.
        if (info.iconResource != null) {
            values.put("iconPackage",
                    info.iconResource.packageName);
            values.put("iconResource",
                    info.iconResource.resourceName);
        }
        db.insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }
    
    /**
     * On defaultScreen + 1, the running folder (1,3), installed folder (2,3), built-in shortcut
     * (3,3) and flashlight (4,3) fill row 3 from column 1 to column 4.
     */
    private void addRunningFolder(Context context, SQLiteDatabase db){
        final ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", defaultScreen + 1);
        FavoriteHelper.setCellPosition(values, getCellX(1), getCellY(3), 1, 1);
        FavoriteHelper.addFolder("anything", context, db, values, "folder_recent_running");
    }
    
    private void addInstalledFolder(Context context, SQLiteDatabase db){
        final ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", defaultScreen + 1);
        FavoriteHelper.setCellPosition(values, getCellX(2), getCellY(3), 1, 1);
        FavoriteHelper.addFolder("anything", context, db, values, "folder_recent_installed");
    }
    
    private void addDockHiddenShortcuts(Context context, SQLiteDatabase db){
        addDockHiddenShortcutsScreen1(context,db);
        addDockHiddenShortcutsScreen2(context,db);
    }
    
    /**
     * Writes four toggles in one row at posY 0, with posX 0 to 3 taken straight from the loop
     * index (i = 2 gives posX 2), not through getCellX. The screen is fixed at 1 and does not
     * depend on defaultScreen. The container -101 differs from the -100 used for the desktop rows.
     */
    private void addDockHiddenShortcutsScreen1(Context context, SQLiteDatabase db){//第2屏图标
        Resources res = context.getResources();
        final int[] typeResIds = new int[] { R.string.sys_silence_mode,
                R.string.sys_vibration_mode, R.string.sys_bluetooth, R.string.sys_gps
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
     * Follows the same pattern as the screen 1 row, with a different set of four toggles written
     * to fixed screen 2 at posX 0 to 3, posY 0.
     */
    private void addDockHiddenShortcutsScreen2(Context context, SQLiteDatabase db){//第3屏图标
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
    
    private void addBuiltInShortcut(Context context, SQLiteDatabase db){
        Resources res = context.getResources();
        // The shortcut comes from the string resource passed to createShortcutInfo, and that
        // string is also used as its title.
        final ShortcutInfo info = LauncherItemFactory.createShortcutInfo(context, context.getString(R.string.sys_dianxin_xiaomi));
        ContentValues values = new ContentValues();
        int screen = defaultScreen + 1;
        int cellx = getCellX(3);
        int celly = getCellY(3);
        LauncherDbUtils.putCellValues(values, cellx, celly, 1, 1);
        values.put("screen", screen);
        values.put("container", -100);
        values.put("title",
                res.getString(R.string.sys_dianxin_xiaomi));
        values.put("intent", info.intent != null ? info.intent.toUri(0) : null);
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
    
    private void addThemeShopShortcut(Context context, SQLiteDatabase db) {
        // 屏桌0，默认第3行第5个位置 
        int screenIndex = this.defaultScreen;
        // Sits right of the second popular-app slot (3,2) on the default screen.
        int cellx = getCellX(4);
        int celly = getCellY(2);
        FavoriteHelper.addThemeShopFavorite(context, db, screenIndex, cellx, celly);
    }
    
    /**
     *  排列规则: popular package > system default
     */
    private void addPopularApps(Context context, SQLiteDatabase db) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            getCellX(0);
            getCellY(2);
            
            // Caps how many app slots are filled. With recommends on, 5 of the 6 slots are used,
            // so (3,3) stays empty. Because cellPos has 6 entries, count can never index past it.
            final int maxColumn = FeatureSwitch.isRecommendEnabled() ? 5 : 6;
            
            // Each pair is {column, row} in grid units. The fill order is (2,2), (3,2), (0,3),
            // (1,3), (2,3), (3,3).
            int[] cellX = new int[] { getCellX(2), getCellY(2) };
            int[] cellY = new int[] { getCellX(3), getCellY(2) };
            int[] cellX2 = new int[] { getCellX(0), getCellY(3) };
            int[] cellY2 = new int[] { getCellX(1), getCellY(3) };
            int[] cellX3 = new int[] { getCellX(2), getCellY(3) };
            int[] cellY3 = new int[] { getCellX(3), getCellY(3) };

            int[][] cellPos = new int[][] { 
                    cellX, cellY,
                    cellX2, cellY2, 
                    cellX3, cellY3 };

            // count goes up only after a successful insert, so slots fill with no gaps. It is
            // shared by both loops, so system apps go on from where popular apps stopped. For
            // example, if two popular packages resolve, system apps start at slot 2, (0,3).
            int count = 0;
            // popular package first
            for (int pkgIndex = 0; pkgIndex < LauncherDbUtils.POPULAR_APP_PACKAGES.length && count < maxColumn; pkgIndex++) {
                // A package is skipped if it is not installed, has no launch intent, or its intent
                // resolves to no activity.
                if (PackageUtil.isPackageInstalled(context,
                                LauncherDbUtils.POPULAR_APP_PACKAGES[pkgIndex])) {
                    Intent intent = PackageUtil.getLaunchIntent(context,
                            LauncherDbUtils.POPULAR_APP_PACKAGES[pkgIndex]);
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
            for (int packageIndex = 0; packageIndex < LauncherDbUtils.SYSTEM_APP_COMPONENTS.length && count < maxColumn; packageIndex++) {
                Intent intent = FavoriteHelper
                        .getThemeIntent(LauncherDbUtils.SYSTEM_APP_COMPONENTS[packageIndex]);
                if (intent != null) {
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                    if (resolveInfo != null) {
                        String title = resolveInfo.loadLabel(packageManager).toString();
                        FavoriteHelper.addIntentFavorite(db, cellPos[count][1], cellPos[count][0], intent, title, this.defaultScreen);
                        count++;
                    }
                }
            }

        } catch (Exception e) {
            // An exception here ends the app placement only; loadDefaultItems goes on to the theme
            // shop and the rest.
            e.printStackTrace();
        }
    }
    
    /**
     * 从xml加载默认桌面
     * @param context 上下文
     * @param db sqlitedb
     * @param mAppWidgetHost appWidgetHost
     */
    private void loadDefaultWorkspaceXml(Context context, SQLiteDatabase db, AppWidgetHost mAppWidgetHost) {
        // Loads the XML-defined items before any hand-placed row, so those rows get larger _id
        // values.
        loadFavoritesXml(context, db, mAppWidgetHost, R.xml.default_workspace_sanwu_v2);
    }
    
    /**
     * 记录下最后一个默认图标的id
     */
    private void saveLastDefaultIconId(SQLiteDatabase db){
        Cursor c = null;
        try {
            // Sorting by _id descending with a limit of "1" returns only the largest id.
            c = db.query(LauncherProvider.TABLE_FAVORITES,
                    new String[] {"_id"}, null, null, null, null,
                    "_id DESC", "1");
            // On an empty table nothing is stored, and the earlier preference value stays as it
            // was.
            if (c.moveToNext()) {
                long maxId = c.getLong(c.getColumnIndexOrThrow("_id"));
                LauncherPrefs.getInstance().setKeyIdOfLastDefaultIcon(maxId);
            }
        } catch (Exception e) {
        } finally{
            // The cursor is closed even when the query or read throws. Such exceptions are
            // otherwise swallowed.
            if(c != null)
                c.close();
        }
    }
   
}
