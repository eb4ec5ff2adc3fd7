package com.nd.hilauncherdev.wallpaper.autochange.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 自动换壁纸的设置：是否开启、间隔档位、选中的壁纸、当前壁纸与下次更换时间，存于SharedPreferences
 */
public class AutoChangeData {

    static final String PREFS = "auto_change_wallpaper";
    static final String KEY_ENABLED = "auto_change";
    static final String KEY_INTERVAL = "alarm_time";
    static final String KEY_FIRST_OPEN = "first_open_auto_change";
    static final String KEY_HAS_SELECTED = "has_select_wallpaper";
    static final String KEY_SELECTED_PATHS = "selected_wallpaper_path";
    static final String KEY_ALL_SELECTED = "all_selected";
    static final String KEY_CURRENT = "last_apply_wallpaper_path";
    static final String KEY_NEXT_TIME = "next_change_time";

    /** 默认间隔档位 */
    static final int DEFAULT_INTERVAL = 3;

    private static AutoChangeData instance;

    private final SharedPreferences prefs;

    private AutoChangeData(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AutoChangeData getInstance() {
        if (instance == null) {
            instance = new AutoChangeData(LauncherApp.getContext());
        }
        return instance;
    }

    public boolean isAutoChangeEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public void setAutoChangeEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    public void setAutoChange(boolean enabled) {
        setAutoChangeEnabled(enabled);
    }

    /** 间隔档位 */
    public int getChangeInterval() {
        return prefs.getInt(KEY_INTERVAL, DEFAULT_INTERVAL);
    }

    public int getAlarmTime() {
        return getChangeInterval();
    }

    public void setInterval(int interval) {
        prefs.edit().putInt(KEY_INTERVAL, interval).commit();
    }

    public boolean isFirstOpenAutoChange() {
        return prefs.getBoolean(KEY_FIRST_OPEN, true);
    }

    public void setFirstOpenAutoChange(boolean first) {
        prefs.edit().putBoolean(KEY_FIRST_OPEN, first).commit();
    }

    public void setFirstOpen(boolean first) {
        setFirstOpenAutoChange(first);
    }

    public boolean hasSelectedWallpaper() {
        return prefs.getBoolean(KEY_HAS_SELECTED, true);
    }

    public void setHasSelectWallpaper(boolean has) {
        prefs.edit().putBoolean(KEY_HAS_SELECTED, has).commit();
    }

    /** 选中的壁纸路径，以分隔符连接 */
    public String getSelectedPaths() {
        return prefs.getString(KEY_SELECTED_PATHS, "");
    }

    public void setSelectedPaths(String paths) {
        prefs.edit().putString(KEY_SELECTED_PATHS, paths).commit();
    }

    public void setSelectedWallpaperPath(String paths) {
        setSelectedPaths(paths);
    }

    public boolean isAllSelected() {
        return prefs.getBoolean(KEY_ALL_SELECTED, true);
    }

    public void setAllSelected(boolean all) {
        prefs.edit().putBoolean(KEY_ALL_SELECTED, all).commit();
    }

    public String getCurrentWallpaper() {
        return prefs.getString(KEY_CURRENT, "");
    }

    public void setCurrentWallpaper(String path) {
        prefs.edit().putString(KEY_CURRENT, path).commit();
    }

    public void setLastApplyWallpaperPath(String path) {
        setCurrentWallpaper(path);
    }

    public long getNextChangeTime() {
        return prefs.getLong(KEY_NEXT_TIME, 0L);
    }

    public void setNextChangeTime(long time) {
        prefs.edit().putLong(KEY_NEXT_TIME, time).commit();
    }

    public void saveNextChangeTime(long time) {
        setNextChangeTime(time);
    }
}
