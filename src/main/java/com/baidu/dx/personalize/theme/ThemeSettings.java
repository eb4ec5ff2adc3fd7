package com.baidu.dx.personalize.theme;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

/**
 * 一个情景(主题)的桌面设置: 模式、风格、布局, 取自该主题的键值配置 theme_mode / theme_style / theme_layout
 */
public class ThemeSettings {

    public int themeMode;
    public int themeStyle;
    public int themeLayout;

    public ThemeSettings(String sceneId) {
        ThemeInfo theme = ThemeManager2.getInstance().getTheme(sceneId);
        // An unknown scene id falls back to the default theme. The next lines need the default
        // theme to exist.
        if (theme == null) {
            theme = ThemeManager2.getInstance().getTheme(ThemeInfo.DEFAULT_ID);
        }
        themeMode = toInt(theme.getConfigValue("theme_mode"));
        themeStyle = toInt(theme.getConfigValue("theme_style"));
        themeLayout = toInt(theme.getConfigValue("theme_layout"));
    }

    /**
     * A missing or non-numeric value reads as 0. For example, " 3 " gives 3 and "3a" gives 0.
     */
    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
