/*
 * Static lookup from legacy and activity-qualified names to the short file names used by
 * FallbackThemeResource. It also offers a test for the three folder-background keys and the three
 * folder-back names FallbackThemeResource tries for them. mapName returns the mapped value or the
 * unchanged input.
 */
package com.baidu.dx.personalize.theme.loader;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 默认主题名称映射，用于将新名称映射到旧名，将新的命名下的图片加载的旧的图片上
 */
public class ShortNameMapper {
    /**
     * Built once in the static initializer and not changed afterward by this class. Every value is
     * a String, matching the cast in mapName.
     */
    private static final Map nameMap = new LinkedHashMap();

    static {
            nameMap.put("com_android_calendar_com_android_calendar_calendaractivity", "calendar");
            nameMap.put("com_android_camera_com_android_camera_camera", "camera");
            nameMap.put("com_android_browser_com_android_browser_browseractivity", "browser");
            nameMap.put("com_android_contacts_com_android_contacts_dialtactscontactsentryactivity",
                    "contacts");
            nameMap.put("com_android_alarmclock_com_android_alarmclock_alarmclock", "clock");
            nameMap.put("com_android_email_com_android_email_activity_welcome", "email");
            nameMap.put("com_android_music_com_android_music_musicbrowseractivity", "music");
            nameMap.put("com_android_settings_com_android_settings_settings", "settings");
            nameMap.put("com_android_camera_com_android_camera_gallerypicker", "gallery");
            nameMap.put("com_android_calculator2_com_android_calculator2_calculator", "calculator");
            nameMap.put("com_android_mms_com_android_mms_ui_conversationlist", "messaging");
            nameMap.put("com_android_contacts_com_android_contacts_dialtactsactivity", "phone");
            nameMap.put("com_android_vending_com_android_vending_assetbrowseractivity", "market");
            nameMap.put("com_google_android_apps_maps_com_google_android_maps_mapsactivity", "maps");
            nameMap.put("pandahome_style_icon_tray_expand", "d_home");
            // The three folder keys all map to "folder_back", the same name getFolderBackResource
            // returns. FallbackThemeResource catches these keys with isFolderKey before mapping.
            nameMap.put("latest_install_app_live_folder", "folder_back");
            nameMap.put("often_used_live_folder", "folder_back");
            nameMap.put("wallpaper", "default_wallpaper");
            nameMap.put("pandahome_style_dock_bg", "dock");
            nameMap.put("drawer", "funbg");
            nameMap.put("theme_icon", "icon");
            nameMap.put("panda_folder_background", "folder_back");
            nameMap.put("panda_folder_foreground_closed", "folder_close_up");
            nameMap.put("panda_folder_foreground_open", "folder_open");
            // Both preview keys collapse onto "themepreview", the same name FallbackThemeResource
            // probes last for its previews.
            nameMap.put("thumbnail", "themepreview");
            nameMap.put("preview2", "themepreview");
            nameMap.put("panda_icon_foreground_mask", "iconupon");
            nameMap.put("panda_icon_background_mask", "iconback");
            nameMap.put("launcher_light_point_normal", "screenother");
            nameMap.put("launcher_light_point_selected", "screennow");
    }

    /**
     * 映射名称
     */
    public static String mapName(String name) {
        // Null and empty input are returned unchanged. Otherwise an exact, case-sensitive match is
        // replaced, for example "drawer" becomes "funbg", and anything else passes through.
        String displayName = name;

        if (TextUtils.isEmpty(name)) {
            return displayName;
        }

        if (nameMap.containsKey(name)) {
            displayName = (String) nameMap.get(name);
        }

        return displayName;
    }

    public static boolean isFolderKey(String name) {
        // Exact comparison against three literals. Null and any other string give false, because
        // equals is called on the literal.
        if ("latest_install_app_live_folder".equals(name) ||
                "often_used_live_folder".equals(name) ||
                "panda_folder_background".equals(name)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * FallbackThemeResource.getFallbackIndicator tries these names in the order resource, alias,
     * app-function folder back.
     */
    public static String getFolderBackAlias() {
        return "folderback";
    }

    public static String getFolderBackResource() {
        return "folder_back";
    }

    public static String getAppFuncFolderBack() {
        return "appfunc_folderback";
    }

}
