/*
 * Maps resource names used by external themes onto the launcher's own resource names. A table
 * filled once when the class loads holds the mappings, and several external names can share one
 * target, e.g. "browser" and "moxiu_browser_normal". toResourceName returns the mapped name when
 * one exists. Unlike PackageIconNames, it returns an unmapped name unchanged instead of rewriting
 * its dots.
 */
package com.baidu.dx.personalize.theme.loader;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShortcutNames {
	
	/**
	 * Keys are external asset names and values are launcher resource names. A repeated put on a
	 * key keeps its last value, which here matches the first one.
	 */
	private static final Map shortcutNameMap = new LinkedHashMap();
	
	static {
		// external theme resource name to launcher resource name
        shortcutNameMap.put("calendar", "com_android_calendar");
        shortcutNameMap.put("camera", "com_android_camera");
        shortcutNameMap.put("browser", "com_android_browser");
        shortcutNameMap.put("moxiu_browser_normal", "com_android_browser");
        shortcutNameMap.put("contacts", "com_android_contacts");
        shortcutNameMap.put("alarm_clock", "com_android_deskclock");
        shortcutNameMap.put("gmail", "com_android_email");
        shortcutNameMap.put("music", "com_android_music");
        shortcutNameMap.put("settings", "com_android_settings");
        shortcutNameMap.put("gallery", "com_cooliris_media");
        
        shortcutNameMap.put("calculator", "com_android_calculator2");
        shortcutNameMap.put("mms", "com_android_mms");
        shortcutNameMap.put("phone", "com_android_contacts2");
        shortcutNameMap.put("moxiu_phone_normal", "com_android_contacts2");
        shortcutNameMap.put("google_maps", "com_google_android_apps_maps");
        shortcutNameMap.put("wallpaper", "dx_wallpaper01");
        
        // The numbered and unnumbered background names both resolve to the same launcher icon
        // background.
        shortcutNameMap.put("moxiu_mainmenu_icon_background0", "dx_theme_icon_back");
        shortcutNameMap.put("moxiu_mainmenu_icon_background", "dx_theme_icon_back");
        shortcutNameMap.put("icon_folder", "ic_launcher_folder_back_v2");
        shortcutNameMap.put("icon", "dx_home");
        shortcutNameMap.put("moxiu_mainmenu_icon_mask", "dx_theme_icon_mask");
        shortcutNameMap.put("pager_dot_selected", "screen_indicator_current");
        shortcutNameMap.put("pager_dot_normal", "screen_indicator_other");
        shortcutNameMap.put("icon_background", "dx_theme_icon_back");
        shortcutNameMap.put("moxiu_preview_thumb", "preview_small");
        shortcutNameMap.put("moxiu_preview", "preview_big");
        
        shortcutNameMap.put("moxiu_all_apps_button_normal", "dx_all_apps_button_normal");
        shortcutNameMap.put("moxiu_mainmenu_icon_background0", "dx_theme_icon_back");
        shortcutNameMap.put("pattern_carbon_fiber_dark", "dx_drawer_bckground");
        
        // These entries turn short external names into package-style icon names, in the same
        // underscore form PackageIconNames produces.
        shortcutNameMap.put("qq", "com_tencent_mobileqq");
        shortcutNameMap.put("weibo", "com_sina_weibo");
        shortcutNameMap.put("weixin", "com_tencent_mm");
        shortcutNameMap.put("filemanager", "com_estrongs_android_pop");
	}
	
    /**
     * get resources name
     * 
     * @param PackageName
     * @return resName
     */
    public static String toResourceName(String PackageName) {
        // A null or empty name skips the lookup and comes back as given.
        if (!TextUtils.isEmpty(PackageName)) {
            if (shortcutNameMap.containsKey(PackageName)) {
                return (String) shortcutNameMap.get(PackageName);
            } else {
                // A name with no mapping passes through as is, e.g. "foo_bar" stays "foo_bar".
                return PackageName;
            }
        }
        return PackageName;
    }
}
