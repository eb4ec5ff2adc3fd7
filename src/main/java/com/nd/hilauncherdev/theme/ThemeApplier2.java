/*
 * Applies, creates, removes and deletes launcher themes by working through the ThemeConfig,
 * ThemeManager2, ThemeEventHub and IconBitmapCache singletons and then sending broadcasts. A full
 * apply saves the id, loads the theme from ThemeDatabase into ThemeManager2, refreshes it, and can
 * also set the wallpaper. It then clears icon caches and reloads folder bitmaps before
 * broadcasting that icons changed and that the theme was applied and updated. Partial application
 * does the same work for each item type in a list. Deletion removes Theme and KeyConfig rows in
 * one batch, and only after that succeeds does it drop cached entries.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.ImageDownloader;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.event.ThemeEventHub;
import com.nd.hilauncherdev.theme.data.ThemeItem;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.g.ThemeSeriesPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own; every piece of shared state lives in singletons and in LauncherApp
 * static fields such as isDefaultTheme.
 */
public class ThemeApplier2 {
    /**
     * 生成系统默认主题
     */
    public ThemeInfo defaultThemeInfo() {
        return new ThemeInfo(LauncherApp.getContext());
    }

    /**
     * 根据指定的主题id生成主题对象，id为空或创建失败时使用默认主题"0"
     */
    public ThemeInfo createThemeInfo(String themeId, boolean rollback) {
        // A null id falls back to the default theme "0". An exception from building the requested
        // id is caught and retried with "0", but that retry is not guarded, so a failure there
        // propagates to the caller.
        ThemeInfo temp = null;
        if (themeId != null) {
            try {
                temp = new ThemeInfo(LauncherApp.getContext(), themeId, rollback);
            } catch (Exception e) {
                temp = new ThemeInfo(LauncherApp.getContext(), "0", rollback);
            }
        } else {
            temp = new ThemeInfo(LauncherApp.getContext(), "0", rollback);
        }
        return temp;
    }

    /**
     * 移除指定主题包，并广播通知状态改变
     */
    public void removeThemeAndNotify(Context context, String themeId) {
        // The package is removed first and its cached entry second; the broadcast goes out only
        // after both, carrying the id under the "themeid" extra.
        ThemeManager2.getInstance().removeTheme(context, themeId);

        ThemeManager2.getInstance().removeThemeCache(themeId);

        Intent i = new Intent(ThemeActions.ACTION_THEME_REMOVED);
        i.putExtra("themeid", themeId);
        context.sendBroadcast(i);
    }

    /**
     * 从数据库删除指定的主题包及其按键配置，并删除主题目录
     */
    public boolean deleteThemeFromDb(Context context, String themeId) {
        // A null id has nothing to delete, so it is reported as a success.
        if (themeId == null) {
            return true;
        }

        // Two statements are built: one deletes the row whose id matches, the other deletes rows
        // that point to this theme through ID_FLAG.
        String sqlDelTheme = "delete from Theme where id='"
                + StringUtils.escape(themeId) + "'";
        String sqlDelTheme2 = "delete from Theme where ID_FLAG='"
                + StringUtils.escape(themeId) + "'";

        // Builds a quoted, comma-separated list of the IDs of rows whose ID_FLAG matches, for the
        // IN clause below. For example, rows a and b give 'a','b', and k makes the comma appear
        // only before the second and later entries. The query has to run before the deletes,
        // because afterwards those rows are gone.
        String tids = "";
        List<String> tlist = new ArrayList<String>();
        ThemeDatabase db = ThemeDatabase.getInstance(context);
        Cursor c = null;
        // A query failure is only logged; tids and tlist then stay empty, and the cursor is closed
        // in finally either way.
        try {
            c = db.query("select ID from Theme where ID_FLAG='" + StringUtils.escape(themeId)
                    + "'");
            if (c != null) {
                int k = 0;
                for (boolean mr = c.moveToFirst(); mr; mr = c.moveToNext(), k++) {
                    int idIdx = c.getColumnIndex("ID");
                    String id = c.getString(idIdx);
                    if (k != 0) {
                        tids += ",";
                    }
                    tids += "'" + id + "'";
                    tlist.add(id);
                }
                c.deactivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        String sqlInTheme = "delete from KeyConfig where ThemeID in (" + tids + ")";
        // When no row matched, tids is empty and "in ()" would be invalid SQL, so the KeyConfig
        // delete is left out and only the two Theme deletes run.
        String[] execSqls = TextUtils.isEmpty(tids)
                ? new String[]{sqlDelTheme, sqlDelTheme2}
                : new String[]{sqlDelTheme, sqlDelTheme2, sqlInTheme};
        boolean result = false;
        try {
            // A batch failure is logged and leaves result false; the database is closed on every
            // path.
            result = db.execBatchSQL(execSqls, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // Cached entries are cleared, once per collected ID, only when the batch reported success;
        // otherwise the method returns false and changes nothing else.
        if (result) {
            for (int i = 0; i < tlist.size(); i++) {
                String id = tlist.get(i);
                ThemeManager2.getInstance().removeThemeCache(id);

                FileUtils.deleteDir(LauncherApp.THEME_DIR + "/" + themeId
                        + "/");
            }
            return true;
        }
        return false;
    }

    /**
     * 更新主题显示数据
     */
    public void refreshThemeItem(Context context, String zipPkgPath,
                                 String themeId) {
        // The item is refreshed before listeners are notified, so they read the updated data.
        ThemeEventHub.getInstance().refreshItem(zipPkgPath,
                themeId);

        ThemeEventHub.getInstance().notifyItemRefreshed(zipPkgPath,
                themeId);
    }

    /**
     * 处理传递的Intent（空实现）
     */
    public void onIntent(Intent intent) {
    }

    /**
     * 应用指定主题（图标，壁纸，等）
     *
     * @param justApplyWallpaper  是否应用壁纸
     * @param needResetActivity   未使用
     * @param needSetSceneInfo    广播中的applyScene值
     * @param needNotify          与justApplyWallpaper同时为true时广播changeRolling
     */
    public void applyTheme(Context context, String themeId,
                           boolean justApplyWallpaper, boolean needClearSelection,
                           boolean needResetActivity, boolean needSetSceneInfo,
                           boolean needNotify) {
        // Delegates with needSeries and isUserAction false, so the theme series preferences get
        // cleared.
        applyThemeFully(context, themeId, justApplyWallpaper, needClearSelection,
                needResetActivity, needSetSceneInfo, needNotify, false, false);
    }

    /**
     * 应用指定主题（图标，壁纸，等）
     *
     * @param justApplyWallpaper  是否应用壁纸
     * @param needResetActivity   未使用
     * @param needSetSceneInfo    广播中的applyScene值
     * @param needNotify          与justApplyWallpaper同时为true时广播changeRolling
     * @param needSeries          是否同时应用主题系列
     */
    public void applyThemeFully(Context context, String themeId,
                                boolean justApplyWallpaper, boolean needClearSelection,
                                boolean needResetActivity, boolean needSetSceneInfo,
                                boolean needNotify, boolean needSeries,
                                boolean isUserAction) {
        // The id is saved and the default flag set ("0" marks the default theme) before anything
        // else, so the loading and listeners below see the new id.
        ThemeConfig themeConfig = ThemeConfig.getInstance(context);
        themeConfig.setThemeId(themeId);
        LauncherApp.isDefaultTheme = "0".equals(themeId);

        ThemeEventHub.getInstance().onThemeChanged(themeId);

        // The theme is loaded from the database into ThemeManager2 and then refreshed. The
        // wallpaper path below is read from getCurrentTheme, so this loading must come first.
        ThemeDatabase database = ThemeDatabase.getInstance(context);
        ThemeManager2.getInstance().loadThemeFromDb(database,
                themeId);
        database.close();
        ThemeManager2.getInstance().refreshTheme();

        if (justApplyWallpaper) {
            ImageDownloader.setWallpaper(LauncherApp.getContext(),
                    ThemeManager2.getInstance().getCurrentTheme().getWallpaper().getPath());
        }

        // The icon cache is cleared and all six folder bitmaps are reloaded from resources before
        // ACTION_ICONS_CHANGED is sent, so receivers redraw with the new theme.
        LauncherApp.getIconManager().clearCache();
        IconBitmapCache.getInstance().reloadFolderEncryptMask(context.getResources());
        IconBitmapCache.getInstance().reloadFolderBackground(context.getResources());
        IconBitmapCache.getInstance().reloadAndroidFolderEncryptMask(context.getResources());
        IconBitmapCache.getInstance().reloadAndroidFolderBackground(context.getResources());
        IconBitmapCache.getInstance().reloadFolderEncryptMaskAlt(context.getResources());
        IconBitmapCache.getInstance().reloadFolderBackgroundAlt(context.getResources());

        Intent intent1 = new Intent(HiBroadcastReceiver.ACTION_ICONS_CHANGED);
        context.sendBroadcast(intent1);

        // applyScene carries needSetSceneInfo. changeRolling is true only when justApplyWallpaper
        // and needNotify are both true; true with false gives false.
        Intent iIntent = new Intent(ThemeActions.ACTION_THEME_APPLIED);
        iIntent.putExtra("applyScene", needSetSceneInfo);
        iIntent.putExtra("changeRolling", justApplyWallpaper && needNotify);
        context.sendBroadcast(iIntent);

        // Passing a null type to handleThemeType is how the selection gets cleared.
        if (needClearSelection) {
            ThemeManager2.getInstance().handleThemeType(context, null);
        }

        //更新
        Intent i = new Intent(ThemeActions.ACTION_THEME_UPDATED);
        context.sendBroadcast(i);

        // With a series, the switch time is recorded and the series end hint is enabled, and the
        // themeseries broadcast goes out only for user actions. Without a series, both preferences
        // are cleared, so applying a single theme ends any series state.
        if (needSeries) {
            ThemeSeriesPrefs.setLastSwitchDate(context,
                    System.currentTimeMillis());
            ThemeSeriesPrefs.setShowSeriesEndHint(context, true);

            if (needSeries && isUserAction) {
                Intent seriesIntent = new Intent("com.nd.android.internal.apply.themeseries");
                context.sendBroadcast(seriesIntent);
            }
        } else {
            ThemeSeriesPrefs.clearLastSwitchDate(context);
            ThemeSeriesPrefs.clearShowSeriesEndHint(context);
        }
    }

    /**
     * 应用主题壁纸、图标并应用主题系列
     */
    public void applyThemeSimple(Context context, String themeId, boolean needSetSceneInfo, boolean isUserAction) {
        // These fixed flags make the full path set the wallpaper, clear the selection, record the
        // series switch and send changeRolling as true.
        applyThemeFully(context, themeId, true, true, needSetSceneInfo, false, true, true, isUserAction);
    }

    /**
     * Applies only the chosen parts of a theme. A null list returns with nothing changed. A
     * non-empty themeId first switches the saved id, which lets items from another theme be
     * applied; an empty one keeps the current id.
     */
    public void applyThemeItems(Context context, List<ThemeItem> list,
                                String themeId, boolean setSceneInfo) {
        if (list == null) {
            return;
        }

        //支持跨主题应用
        if (!TextUtils.isEmpty(themeId)) {
            ThemeConfig themeConfig = ThemeConfig.getInstance(context);
            themeConfig.setThemeId(themeId);
            LauncherApp.isDefaultTheme = "0".equals(themeId);

            Intent i = new Intent(ThemeActions.ACTION_THEME_UPDATED);
            context.sendBroadcast(i);
        }

        // Listeners are told and the theme is refreshed before the loop, so getCurrentTheme below
        // reflects the applied items.
        ThemeEventHub.getInstance().onItemsApplied(list);

        ThemeManager2.getInstance().refreshTheme();

        // Set by any icons or wallpaper item; it decides changeRolling in the final broadcast.
        boolean needReloadRolling = false;

        // Null items are skipped. Any type other than icons or wallpaper looks up the matching
        // item in the current theme's map and passes each ';'-separated part of its value to
        // handleThemeType; for example, "a;b" makes two calls. A missing item or an empty value
        // does nothing.
        for (int i = 0; i < list.size(); i++) {
            ThemeItem themeItem = list.get(i);
            if (themeItem == null) {
                continue;
            }

            // Repeats the cache clearing and folder bitmap reload from applyThemeFully, then tells
            // receivers that icons changed.
            if ("icons".equals(themeItem.getType())) {
                LauncherApp.getIconManager().clearCache();
                IconBitmapCache.getInstance().reloadFolderEncryptMask(context.getResources());
                IconBitmapCache.getInstance().reloadFolderBackground(context.getResources());
                IconBitmapCache.getInstance().reloadAndroidFolderEncryptMask(context.getResources());
                IconBitmapCache.getInstance().reloadAndroidFolderBackground(context.getResources());
                IconBitmapCache.getInstance().reloadFolderEncryptMaskAlt(context.getResources());
                IconBitmapCache.getInstance().reloadFolderBackgroundAlt(context.getResources());

                Intent intent = new Intent(HiBroadcastReceiver.ACTION_ICONS_CHANGED);
                context.sendBroadcast(intent);

                needReloadRolling = true;
            } else if ("wallpaper".equals(themeItem.getType())) {
                ImageDownloader.setWallpaper(LauncherApp.getContext(),
                        ThemeManager2.getInstance().getCurrentTheme().getWallpaper().getPath());

                needReloadRolling = true;
            } else {
                ThemeItem themeItem2 = (ThemeItem) ThemeManager2.getInstance().getCurrentTheme().getItemMap().get(themeItem.getType());
                if (themeItem2 != null) {
                    String values = themeItem2.getValue();
                    if (!TextUtils.isEmpty(values)) {
                        String[] runTypes = values.split(";");
                        for (int j = 0; j < runTypes.length; j++) {
                            String type = runTypes[j];
                            ThemeManager2.getInstance().handleThemeType(context, type);
                        }
                    }
                }
            }
        }

        //更新（根据外部调用来进行设置，默认不传递全套设置动作）
        Intent broadIntent = new Intent(ThemeActions.ACTION_THEME_APPLIED);
        // applyScene is always false here, and changeRolling is true when at least one icons or
        // wallpaper item was applied.
        broadIntent.putExtra("applyScene", false);
        broadIntent.putExtra("changeRolling", needReloadRolling);
        context.sendBroadcast(broadIntent);
    }

}
