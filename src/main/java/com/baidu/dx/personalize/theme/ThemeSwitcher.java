package com.baidu.dx.personalize.theme;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager2;

/**
 * 切换主题: 主题系列的按日切换, 以及导入旧主题后重新应用原来使用的主题
 */
public class ThemeSwitcher {

    /**
     * 切换到主题系列中的一套: 设壁纸并保持系列的切换记录, 使第二天继续切换
     *
     * @param applyScene 是否应用情景设置
     * @param userAction 用户操作时另发系列应用的广播
     */
    public static void switchTheme(Context context, String themeId, boolean applyScene, boolean userAction) {
        // This class adds nothing. The series record is kept by ThemeManager2.
        ThemeManager2.getInstance().applyThemeSeries(context, themeId, applyScene, userAction);
    }

    /** 旧版本保存的主题id; 没有时为"0" */
    public static String getOldThemeId(Context context) {
        // Reads the id through ThemeApplier.
        return com.nd.hilauncherdev.theme.ThemeApplier.getThemeId(context);
    }

    public static void applyTheme(Context context, String themeId, boolean reloadWallpaper, boolean clearEffect,
                                  boolean openLauncher) {
        // The options are passed through unchanged. This class holds no state.
        com.nd.hilauncherdev.theme.ThemeApplier.applyThemeWithOptions(context, themeId, reloadWallpaper, clearEffect,
                openLauncher);
    }
}
