/*
 * Lazily created singleton that reads and writes navigation layout flags in the private "configsp"
 * shared preferences file. The first getInstance call opens that file through the app context
 * holder, so the context must be ready by then; getInstance is synchronized, so only one instance
 * is made.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

public class NavigationSettings {
    private static NavigationSettings instance;
    private static SharedPreferences preferences;
    private NavigationSettings() {
        preferences = AppContextHolder.getContext().getSharedPreferences("configsp", 0);
    }

    public static synchronized NavigationSettings getInstance() {
        if (instance != null) {
           return instance;
        }

        instance = new NavigationSettings();
        return instance;
    }

    /**
     * Defaults to shown when the key was never written.
     */
    public boolean isHotwordShow() {
        return preferences.getBoolean("settings_navigation_layout_hotword_show", true);
    }

    public void setHotwordShow(boolean value) {
        preferences.edit().putBoolean("settings_navigation_layout_hotword_show", value).commit();
    }

    public void setSitesShow(boolean value) {
        preferences.edit().putBoolean("settings_navigation_layout_sites_show", value).commit();
    }
}
