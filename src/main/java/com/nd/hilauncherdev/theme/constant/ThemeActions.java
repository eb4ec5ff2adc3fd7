package com.nd.hilauncherdev.theme.constant;

import com.nd.hilauncherdev.datamodel.AppDataPaths;

/**
 * 主题相关的广播动作及缩略图路径
 */
public class ThemeActions {

    /** 另一个应用(熊猫空间)请求安装一个apt主题, extras: path, type */
    public static final String INSTALL_THEME = "nd.pandahome.external.request.theme.apt.install";
    /**
     * Aliases hold the same string as the main constant, so code using either name matches the
     * same intents.
     */
    public static final String ACTION_INSTALL_THEME = INSTALL_THEME;

    /** 主题安装完成(通知另一个应用) */
    public static final String THEME_INSTALLED = "nd.pandahome.external.response.theme.installed";

    /** 主题已应用 */
    public static final String ACTION_APPLY_THEME = "com.daldato.dxhome.theme.apply";
    public static final String ACTION_THEME_APPLIED = "com.daldato.dxhome.theme.applied";
    /**
     * Same value as ACTION_THEME_APPLIED.
     */
    public static final String themeApplyAction = ACTION_THEME_APPLIED;

    /** 主题列表发生变化(安装、删除、导入) */
    public static final String ACTION_THEME_CHANGED = "com.daldato.dxhome.theme.changed";
    /**
     * Same value as ACTION_THEME_CHANGED.
     */
    public static final String THEME_CHANGED = ACTION_THEME_CHANGED;
    public static final String ACTION_REFRESH_THEMES = "com.daldato.dxhome.theme.refresh";
    /**
     * Both aliases equal ACTION_REFRESH_THEMES.
     */
    public static final String ACTION_REFRESH_THEME_LIST = ACTION_REFRESH_THEMES;
    public static final String THEME_REFRESH_ACTION = ACTION_REFRESH_THEMES;

    public static final String ACTION_THEME_REMOVED = "com.daldato.dxhome.theme.removed";
    public static final String ACTION_THEME_DELETED = "com.daldato.dxhome.theme.deleted";
    public static final String ACTION_THEME_UPDATED = "com.daldato.dxhome.theme.updated";
    public static final String ACTION_THEME_IMPORTED = "com.daldato.dxhome.theme.imported";
    public static final String ACTION_SYSTEM_THEME_INSTALLED = "com.daldato.dxhome.theme.system.installed";
    public static final String ACTION_THEME_INSTALLED = "com.daldato.dxhome.theme.installed";
    public static final String ACTION_THEME_INSTALL_FAILED = "com.daldato.dxhome.theme.install.failed";
    public static final String ACTION_THEME_DOWNLOAD_STATE = "com.daldato.dxhome.theme.download.state";
    public static final String ACTION_THEME_INSTALL_STATE = "com.daldato.dxhome.theme.install.state";
    public static final String ACTION_START_THEME = "com.daldato.dxhome.theme.start";
    public static final String SERIES_INSTALL_SUCCESS = "com.daldato.dxhome.theme.series.install.success";
    public static final String SERIES_INSTALL_FAIL = "com.daldato.dxhome.theme.series.install.fail";

    /** 缩略图的缓存键: 主题路径加类型 */
    public static String buildThumbKey(String path, int type) {
        // Example: buildThumbKey("a/b/", 2) gives "a/b/#2".
        return path + "#" + type;
    }

    /** 主题目录下的缩略图文件(各类主题相同) */
    public static String getThumbnailPath(String themeId, int themeType) {
        // themeType is ignored. Spaces become underscores: "My Theme" gives THEME_DIR +
        // "My_Theme/res/drawable/thumbnail.b". A null id throws, so callers check for null first.
        return AppDataPaths.THEME_DIR + themeId.replace(" ", "_") + "/res/drawable/thumbnail.b";
    }

    public static String getThumbPath(String themeId, int count) {
        // count is passed through in the themeType position, where it has no effect.
        return getThumbnailPath(themeId, count);
    }
}
