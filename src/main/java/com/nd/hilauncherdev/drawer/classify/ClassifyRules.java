/*
 * Keeps static lookup tables for classification: a fixed map from package to category, a component
 * whitelist that starts empty, and a set of setting actions. In the last two only the keys matter,
 * and isWhitelisted and isSettingAction test them.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.ComponentName;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.HashMap;

/**
 * 用来存储系统变量以及长尾应用变量
 */
public class ClassifyRules {
    /**
     * 长尾应用包名与分类ID映射
     */
    public static final HashMap packageCategories = new PackageCategoryMap();

    /**
     * 白名单列表，其中是固定命名的shortcut
     */
    public static HashMap<ComponentName, Object> whitelist = new HashMap<ComponentName, Object>();

    /**
     * 设置action白名单列表
     */
    public static HashMap<String, Object> settingActions = new HashMap<String, Object>();

    static {
        settingActions.put("com.daldato.dxhome.SETTING_WIDGET_FLASHLIGHT", "");
    }

    public static boolean isWhitelisted(final ComponentName cn) {
        return (cn != null && whitelist.containsKey(cn));
    }

    public static boolean isSettingAction(final String action) {
        // Actions that StringUtils.isEmpty reports as empty are rejected before the map lookup.
        return !StringUtils.isEmpty(action) && settingActions.containsKey(action);
    }
}
