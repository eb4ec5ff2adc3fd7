/*
 * Translates an app package name, an activity class name or a theme asset key into the name of a
 * drawable resource. A table filled once when the class loads holds the explicit mappings.
 * toIconResourceName looks the key up there, and for an absent key it builds a name by turning
 * each dot into an underscore.
 */
package com.baidu.dx.personalize.theme.loader;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class PackageIconNames {

	/**
	 * Keeps insertion order. A second put on the same key replaces the first value, so a key
	 * listed twice maps to its last value.
	 */
	private static final Map iconNameMap = new LinkedHashMap();

	static {
		// apk packagename to icon resources name
		iconNameMap.put("com.android.calendar", "com_android_calendar");
		iconNameMap.put("com.miui.camera", "com_android_camera");
		iconNameMap.put("com.android.browser", "com_android_browser");
		iconNameMap.put("com.android.contacts", "com_android_contacts");
		iconNameMap.put("com.android.contacts.DialtactsContactsEntryActivity",
				"com_android_contacts");

		iconNameMap.put("com.android.deskclock", "com_android_deskclock");
		iconNameMap.put("com.google.android.gm", "com_android_email");
		iconNameMap.put("com.miui.player", "com_android_music");
		iconNameMap.put("com.android.settings", "com_android_settings");

		iconNameMap.put("com.android.gallery", "com_cooliris_media");
		iconNameMap.put("com.android.calculator2", "com_android_calculator2");
		iconNameMap.put("com.android.mms", "com_android_mms");
		iconNameMap.put("com.android.calculator2", "com_android_calculator2");
		iconNameMap.put("com.android.phone", "com_android_contacts2");
		iconNameMap.put("com.android.contacts.TwelveKeyDialer",
				"com_android_contacts2");
		iconNameMap.put("com.android.contacts.activities.TwelveKeyDialer",
				"com_android_contacts2");

		iconNameMap.put("com.android.vending", "com_android_vending");
		// This replaces the value put for this key earlier in the block, so lookups of this
		// package return com_google_android_gm.
		iconNameMap.put("com.google.android.gm", "com_google_android_gm");
		iconNameMap.put("com.google.android.apps.maps",
				"com_google_android_apps_maps");

		// Theme asset keys without dots share this table with package names; lookup treats both
		// the same way.
		iconNameMap.put("default_wallpaper", "dx_wallpaper01");
		iconNameMap.put("icon_border", "dx_theme_icon_front");
		iconNameMap.put("icon_pattern", "dx_theme_icon_back");
		
		iconNameMap.put("folder_icon_cover_01", "ic_launcher_folder_v2");
		iconNameMap.put("icon_folder", "ic_launcher_folder_back_v2");
		iconNameMap.put("ic_launcher", "dx_home");
		iconNameMap.put("icon_mask", "dx_theme_icon_mask");
		iconNameMap.put("workspace_seekpoint_highlight",
				"screen_indicator_current");
		iconNameMap.put("workspace_seekpoint_normal", "screen_indicator_other");
		iconNameMap.put("icon_border", "dx_theme_icon_front");
		iconNameMap.put("icon_background", "dx_theme_icon_back");
		iconNameMap.put("preview_launcher_0", "preview_big");
	}

	/**
	 * get icon resources name; unmapped names have their dots replaced by
	 * underscores
	 * 
	 * @param PackageName
	 * @return resName
	 */
	public static String toIconResourceName(String PackageName) {
		// A null or empty name skips the lookup and is returned as given.
		if (!TextUtils.isEmpty(PackageName)) {
			if (iconNameMap.containsKey(PackageName)) {
				return (String) iconNameMap.get(PackageName);
			} else {
				// The regex escapes the dot so only literal dots are replaced, e.g.
				// "com.example.app" becomes "com_example_app".
				return PackageName.replaceAll("\\.", "_");
			}
		}
		return PackageName;
	}

}
