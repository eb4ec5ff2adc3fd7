package com.nd.hilauncherdev.theme.data;

import com.nd.hilauncherdev.theme.module.ThemeModuleInfo3;

/**
 * 主题中可单独应用的一部分: 类型(如 "icons"、"wallpaper" 或模块键)及其值(要执行的类型, 以";"分隔)
 */
public class ThemeItem {

    private String type;
    private String value;

    public ThemeItem(String type, String value) {
        this.type = type;
        this.value = value;
    }

    /** 主题模块: 模块键作类型, 模块id作值 */
    public static ThemeItem from(Object module) {
        // A ThemeItem is returned unchanged; anything else must be a ThemeModuleInfo3 or the cast
        // throws. A null module fails at its first getter.
        if (module instanceof ThemeItem) {
            return (ThemeItem) module;
        }
        ThemeModuleInfo3 info = (ThemeModuleInfo3) module;
        return new ThemeItem(info.getModuleKey(), info.getModuleId());
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
