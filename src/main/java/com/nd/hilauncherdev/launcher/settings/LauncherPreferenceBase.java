package com.nd.hilauncherdev.launcher.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * The launcher's basic preferences (file launcher_base): installed version and channel, install
 * and launch times, default screen, dock cell size and a few flags. Extended by LauncherPrefs.
 */
public class LauncherPreferenceBase {

    public static final String PREFS_NAME = "launcher_base";

    private static LauncherPreferenceBase instance;

    private final SharedPreferences preferences;

    protected LauncherPreferenceBase() {
        // AppContextHolder must hold a context before the first getInstance call.
        preferences = AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads never make two instances; this always makes the base class,
     * never a subclass.
     */
    public static synchronized LauncherPreferenceBase getInstance() {
        if (instance == null) {
            instance = new LauncherPreferenceBase();
        }
        return instance;
    }

    /**
     * The same object getInstance returns.
     */
    public static LauncherPreferenceBase getBaseInstance() {
        return getInstance();
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    /**
     * Same preferences object as getSharedPreferences.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Stores the running version code; with keepLast the version stored before becomes the last
     * version (-1 when there was none, i.e. a new install).
     */
    public void setVersionCode(int versionCode, boolean keepLast) {
        SharedPreferences.Editor editor = preferences.edit();
        // Read before the new code is put, so the old value moves over: stored 5,
        // setVersionCode(6, true) gives last 5 and current 6. With nothing stored, last becomes
        // -1.
        if (keepLast) {
            editor.putInt("last_version_code", preferences.getInt("version_code", -1));
        }
        // One commit writes both keys together and blocks until the file is written.
        editor.putInt("version_code", versionCode).commit();
    }

    public boolean isCurrentVersion(int versionCode) {
        // With nothing stored this reads -1, so any real version code counts as not current.
        return preferences.getInt("version_code", -1) == versionCode;
    }

    public int getLastVersion() {
        return preferences.getInt("last_version_code", -1);
    }

    public void setFirstVersionCode(int versionCode) {
        preferences.edit().putInt("first_version_code", versionCode).commit();
    }

    /** The version whose install or update work has been done. */
    public void setHandledVersionCode(int versionCode) {
        preferences.edit().putInt("handled_version_code", versionCode).commit();
    }

    /** Stores the channel; with keepLast the channel stored before becomes the last channel. */
    public void setChannel(String channel, boolean keepLast) {
        SharedPreferences.Editor editor = preferences.edit();
        if (keepLast) {
            // With no channel stored this puts null, which removes last_channel instead of storing
            // a value.
            editor.putString("last_channel", preferences.getString("channel", null));
        }
        editor.putString("channel", channel).commit();
    }

    public void setInstallTime(long time) {
        preferences.edit().putLong("install_time", time).commit();
    }

    public long getInstallTime() {
        // 0 when the install time was never set.
        return preferences.getLong("install_time", 0L);
    }

    public void setLaunchTime(long time) {
        preferences.edit().putLong("launch_time", time).commit();
    }

    public void setDefaultScreen(int screen) {
        preferences.edit().putInt("default_screen", screen).commit();
    }

    public int getDefaultScreen() {
        // 0 when no default screen was set.
        return preferences.getInt("default_screen", 0);
    }

    /** Whether editing the home screen (moving, adding, removing items) is locked. */
    public boolean isEditLock() {
        return preferences.getBoolean("edit_lock", false);
    }

    public void setEditLock(boolean lock) {
        preferences.edit().putBoolean("edit_lock", lock).commit();
    }

    public boolean hasExtraScreen() {
        return preferences.getBoolean("has_extra_screen", false);
    }

    public void setHasExtraScreen(boolean has) {
        preferences.edit().putBoolean("has_extra_screen", has).commit();
    }

    public boolean isEmptyScreenPending() {
        return preferences.getBoolean("empty_screen_pending", false);
    }

    public void setEmptyScreenPending(boolean pending) {
        preferences.edit().putBoolean("empty_screen_pending", pending).commit();
    }

    public long getLastNetworkNotifyTime() {
        // Both notify times read 0 until first set.
        return preferences.getLong("last_network_notify_time", 0L);
    }

    public void setLastNetworkNotifyTime(long time) {
        preferences.edit().putLong("last_network_notify_time", time).commit();
    }

    public long getLastNoNetworkNotifyTime() {
        return preferences.getLong("last_no_network_notify_time", 0L);
    }

    public void setLastNoNetworkNotifyTime(long time) {
        preferences.edit().putLong("last_no_network_notify_time", time).commit();
    }

    /** Size in pixels of a dock cell, 0 until measured. */
    public int getDockbarCellWidth() {
        return preferences.getInt("dockbar_cell_width", 0);
    }

    public void setDockbarCellWidth(int width) {
        preferences.edit().putInt("dockbar_cell_width", width).commit();
    }

    public int getDockbarCellHeight() {
        return preferences.getInt("dockbar_cell_height", 0);
    }

    public void setDockbarCellHeight(int height) {
        preferences.edit().putInt("dockbar_cell_height", height).commit();
    }
}
