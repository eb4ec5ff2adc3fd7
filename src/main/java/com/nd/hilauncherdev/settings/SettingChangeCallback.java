/*
 * Called by LauncherSettings with the preference store and the key that changed.
 */
package com.nd.hilauncherdev.settings;

import android.content.SharedPreferences;

public interface SettingChangeCallback {
	public void onSettingChanged(SharedPreferences sharedPreferences, String key);
}
