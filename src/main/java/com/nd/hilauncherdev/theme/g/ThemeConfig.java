package com.nd.hilauncherdev.theme.g;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前主题的配置: 主题id、名称、路径及主题相关开关, 保存在 SharedPreferences 中
 */
public class ThemeConfig {

    public static final String PREFS_NAME = "theme_config";

    /** 默认主题的id */
    public static final String DEFAULT_THEME_ID = "0";

    private static final String KEY_THEME_ID = "current_theme_id";
    private static final String KEY_THEME_NAME = "current_theme_name";
    private static final String KEY_THEME_PATH = "current_theme_path";
    private static final String KEY_PENDING_THEME = "pending_theme_id";
    private static final String KEY_SCAN_EXIST_THEMES = "scan_exist_themes";
    private static final String KEY_THEMES_INITIALIZED = "themes_initialized";
    private static final String KEY_DOCK_TEXT_FORCED = "dock_text_forced";
    private static final String KEY_THEME_SKIN_ON = "theme_skin_on";
    private static final String KEY_BACKGROUND_ENABLED = "theme_background_enabled";
    private static final String KEY_THEME_OVERLAY = "theme_icon_overlay";

    private static ThemeConfig instance;

    private final SharedPreferences preferences;
    private final Context appContext;

    private ThemeConfig(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ThemeConfig getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The instance is rebuilt when another application context is passed, so the preferences
        // belong to the context in use.
        if (instance == null || instance.appContext != app) {
            instance = new ThemeConfig(app);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getCurrentThemeId() {
        // With nothing stored, as on a fresh install, this reports the default theme.
        return preferences.getString(KEY_THEME_ID, DEFAULT_THEME_ID);
    }

    /** 应用主题时写入; 一次性的待应用主题随之清除 */
    public void setCurrentThemeId(String themeId) {
        // A null id is stored as DEFAULT_THEME_ID, and commit writes synchronously before
        // returning.
        preferences.edit().putString(KEY_THEME_ID, themeId == null ? DEFAULT_THEME_ID : themeId)
                .remove(KEY_PENDING_THEME).commit();
    }

    /** 设为当前主题, 并记为尚未完整应用(桌面启动时由Intent指定的主题); setCurrentThemeId 时清除 */
    public void setThemeId(String themeId) {
        // The pending key keeps the raw themeId. putString with null removes the key, so a null id
        // leaves no pending theme.
        preferences.edit().putString(KEY_THEME_ID, themeId == null ? DEFAULT_THEME_ID : themeId)
                .putString(KEY_PENDING_THEME, themeId).commit();
    }

    public boolean hasPendingTheme() {
        // This tests for the key, not its value.
        return preferences.contains(KEY_PENDING_THEME);
    }

    public boolean isDefaultTheme() {
        return DEFAULT_THEME_ID.equals(getCurrentThemeId());
    }

    /** 应用了非默认主题 */
    public boolean isThemeApplied() {
        // This is true for any id other than "0", including ids of themes that are no longer
        // installed.
        return !isDefaultTheme();
    }

    /** 用户选过主题(包括默认主题) */
    public boolean isThemeSet() {
        // This checks for the key, not its value, so a stored default id still counts as set.
        return preferences.contains(KEY_THEME_ID);
    }

    public String getThemeName() {
        return preferences.getString(KEY_THEME_NAME, "");
    }

    public void setThemeName(String name) {
        preferences.edit().putString(KEY_THEME_NAME, name).commit();
    }

    public String getThemePath() {
        // Without a stored path, the current theme id is returned.
        return preferences.getString(KEY_THEME_PATH, getCurrentThemeId());
    }

    public void setThemePath(String path) {
        preferences.edit().putString(KEY_THEME_PATH, path).commit();
    }

    /** 图标蒙版的默认值跟随当前主题 */
    public String getDefaultMaskId() {
        return getCurrentThemeId();
    }

    public boolean isScanExistThemes() {
        return preferences.getBoolean(KEY_SCAN_EXIST_THEMES, true);
    }

    public void setScanExistThemes(boolean scan) {
        preferences.edit().putBoolean(KEY_SCAN_EXIST_THEMES, scan).commit();
    }

    public void setThemesInitialized(boolean initialized) {
        preferences.edit().putBoolean(KEY_THEMES_INITIALIZED, initialized).commit();
    }

    public boolean isDockTextForced() {
        return preferences.getBoolean(KEY_DOCK_TEXT_FORCED, false);
    }

    public boolean isThemeSkinOn() {
        return preferences.getBoolean(KEY_THEME_SKIN_ON, true);
    }

    public boolean isBackgroundEnabled() {
        return preferences.getBoolean(KEY_BACKGROUND_ENABLED, true);
    }

    public boolean hasThemeOverlay() {
        // The overlay switch applies only under a non-default theme. For the default theme this is
        // always false.
        return isThemeApplied() && preferences.getBoolean(KEY_THEME_OVERLAY, true);
    }

    public boolean hasCustomTheme() {
        return isThemeApplied();
    }
}
