/*
 * Static lookup from legacy resource names to the names the default theme files use. The legacy
 * names are activity-qualified system app icon keys, "panda"/"pandahome" UI keys, preview and
 * indicator keys. DefaultThemeResource and ZipThemeResource call mapName after the alias and
 * normalization steps. It returns the mapped value, or the input unchanged when there is no entry.
 */
package com.baidu.dx.personalize.theme.loader;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 默认主题名称映射，用于将旧名称映射到新名称使用
 */
public class ResourceNameMapper {
    /**
     * Filled once in the static initializer below, and nothing in this class modifies it
     * afterward. It is a raw Map, and every value put into it is a String, which mapName relies on
     * when it casts.
     */
    private static final Map resourceMap = new LinkedHashMap();

    static {
        resourceMap.put("com_android_calendar_com_android_calendar_calendaractivity",
                "com_android_calendar");
        resourceMap.put("com_android_camera_com_android_camera_camera", "com_android_camera");
        resourceMap.put("com_android_browser_com_android_browser_browseractivity",
                "com_android_browser");
        resourceMap.put("com_android_contacts_com_android_contacts_dialtactscontactsentryactivity",
                "com_android_contacts");
        // The two contacts activities map to different targets, "com_android_contacts" and
        // "com_android_contacts2", so the dialer and the contacts icon stay distinct.
        resourceMap.put("com_android_contacts_com_android_contacts_dialtactsactivity",
                "com_android_contacts2");
        resourceMap.put("com_android_alarmclock_com_android_alarmclock_alarmclock",
                "com_android_deskclock");
        resourceMap.put("com_android_email_com_android_email_activity_welcome",
                "com_android_email");
        resourceMap.put("com_android_music_com_android_music_musicbrowseractivity",
                "com_android_music");
        resourceMap.put(
                "com_android_settings_com_android_settings_settings",
                "com_android_settings");
        resourceMap.put("com_android_camera_com_android_camera_gallerypicker",
                "com_cooliris_media");
        resourceMap.put("com_android_calculator2_com_android_calculator2_calculator",
                "com_android_calculator2");
        resourceMap.put("com_android_mms_com_android_mms_ui_conversationlist", "com_android_mms");
        resourceMap.put("com_android_vending_com_android_vending_assetbrowseractivity",
                "com_android_vending");
        resourceMap.put("com_google_android_apps_maps_com_google_android_maps_mapsactivity",
                "com_google_android_apps_maps");

        resourceMap.put("pandahome_style_icon_tray_expand", "dx_all_apps_button_normal");
        resourceMap.put("panda_folder_background", "ic_launcher_folder_back_v2");
        resourceMap.put("ic_launcher_folder_open", "ic_launcher_folder_open_v2");
        // Both live-folder keys share one target, so this mapping is many-to-one and cannot be
        // reversed to recover the key.
        resourceMap.put("latest_install_app_live_folder", "ic_recentinstall_folder_v2");
        resourceMap.put("often_used_live_folder", "ic_recentinstall_folder_v2");
        resourceMap.put("wallpaper", "dx_wallpaper01");
        resourceMap.put("drawer", "dx_drawer_bckground");
        resourceMap.put("pandahome_style_dock_bg", "dx_dockbar_backgroud_workspace_port");
        resourceMap.put("panda_icon_cut_mask", "dx_theme_icon_mask");
        resourceMap.put("panda_icon_foreground_mask", "dx_theme_icon_front");
        resourceMap.put("panda_icon_background_mask", "dx_theme_icon_back");
        // These two targets are the names DefaultThemeResource and ZipThemeResource load for small
        // and big previews.
        resourceMap.put("thumbnail", "preview_small");
        resourceMap.put("preview2", "preview_big");

        resourceMap.put("theme_icon", "dx_home");
        // The screen indicator keys map to "screen_indicator_other" and "screen_indicator_1". The
        // second is also the fallback name in getScreenIndicator.
        resourceMap.put("launcher_light_point_normal", "screen_indicator_other");
        resourceMap.put("launcher_light_point_selected", "screen_indicator_1");

    }


    /**
     * 映射名称
     *
     * @param name 名称
     * @return 映射名称
     */
    public static String mapName(String name) {
        // TextUtils.isEmpty is true for null and for "", so both are returned as they came in.
        // Matching is exact and case-sensitive: "wallpaper" gives "dx_wallpaper01", while
        // "Wallpaper" or "foo" come back unchanged.
        String displayName = name;

        if (TextUtils.isEmpty(name)) {
            return displayName;
        }

        if (resourceMap.containsKey(name)) {
            displayName = (String) resourceMap.get(name);
        }

        return displayName;
    }

}
