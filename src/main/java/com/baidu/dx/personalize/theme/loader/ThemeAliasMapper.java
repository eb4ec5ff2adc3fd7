/*
 * Static lookup from legacy names to the names AssetThemeResource loads. System app keys get an
 * "app_" prefix, UI keys become names such as "icon_folder" or "workspace_bg", and preview keys
 * become asset-style names. mapName returns the mapped value, or the unchanged input when there is
 * no entry.
 */
package com.baidu.dx.personalize.theme.loader;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 *  默认主题名称映射，用于将新名称映射到旧名称使用
 */
public class ThemeAliasMapper {
    /**
     * Filled once in the static initializer; mapName only reads it. Every value stored is a
     * String, which the cast in mapName relies on.
     */
    private static final Map aliasMap = new LinkedHashMap();
    private static final Set pendingSet = new LinkedHashSet();
    private static final Set ignoredSet = new LinkedHashSet();

    static {
            //应用图标别名
            //系统应用图标兼容资源名变更
            aliasMap.put("com_android_calendar_com_android_calendar_calendaractivity",
                    "app_com_android_calendar");
            aliasMap.put("com_android_camera_com_android_camera_camera", "app_com_android_camera");
            aliasMap.put("com_android_browser_com_android_browser_browseractivity",
                    "app_com_android_browser");
            aliasMap.put("com_android_contacts_com_android_contacts_dialtactscontactsentryactivity",
                    "app_com_android_contacts");
            aliasMap.put("com_android_alarmclock_com_android_alarmclock_alarmclock",
                    "app_com_android_deskclock");
            aliasMap.put("com_android_email_com_android_email_activity_welcome",
                    "app_com_android_email");
            aliasMap.put("com_android_music_com_android_music_musicbrowseractivity",
                    "app_com_android_music");
            aliasMap.put(
                    "com_android_settings_com_android_settings_settings",
                    "app_com_android_settings");
            aliasMap.put("com_android_camera_com_android_camera_gallerypicker",
                    "app_com_cooliris_media");
            aliasMap.put("com_android_calculator2_com_android_calculator2_calculator",
                    "app_com_android_calculator2");
            aliasMap.put("com_android_mms_com_android_mms_ui_conversationlist",
                    "app_com_android_mms");
            aliasMap.put("com_android_contacts_com_android_contacts_dialtactsactivity",
                    "app_com_android_contacts2");
            aliasMap.put("com_android_vending_com_android_vending_assetbrowseractivity",
                    "app_com_android_vending");
            aliasMap.put(
                    "com_google_android_apps_maps_com_google_android_maps_mapsactivity",
                    "app_com_google_android_apps_maps");

            //其他
            aliasMap.put("pandahome_style_icon_tray_expand", "icon_drawer");
            // The three folder keys all map to "icon_folder", so they resolve to the same image.
            aliasMap.put("panda_folder_background", "icon_folder");
            aliasMap.put("latest_install_app_live_folder", "icon_folder");
            aliasMap.put("often_used_live_folder", "icon_folder");
            aliasMap.put("wallpaper", "workspace_bg");
            aliasMap.put("pandahome_style_dock_bg", "workspace_dockbar_bg");
            aliasMap.put("panda_icon_foreground_mask", "icon_fg");
            aliasMap.put("panda_icon_background_mask", "icon_bg");
            aliasMap.put("theme_icon", "icon");
            // "overview" and "preview1" match the asset files preview/overview.jpg and
            // preview/preview1.jpg that AssetThemeResource decodes for its previews.
            aliasMap.put("thumbnail", "overview");
            aliasMap.put("preview2", "preview1");
            
            aliasMap.put("launcher_light_point_normal", "drawer_indicator");
            aliasMap.put("launcher_light_point_selected", "drawer_indicator_current");
        
    }


    /**
     * 映射名称
     *
     * @param name    名称
     * @return        映射名称
     */
    public static String mapName(String name) {
        // Null and empty names are returned unchanged. Otherwise the lookup is exact and applied
        // once: "theme_icon" becomes "icon", and since "icon" is not itself a key, the result is
        // not remapped.
        String displayName = name;

        if (TextUtils.isEmpty(name)) {
            return displayName;
        }

        if (aliasMap.containsKey(name)) {
            displayName = (String) aliasMap.get(name);
        }

        return displayName;
    }

}
