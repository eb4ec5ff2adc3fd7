/*
 * Forwards each SharedPreferences change to the callback registered under that key in
 * LauncherSettings.settingCallbacks. Keys with no registered callback are ignored.
 */
package com.nd.hilauncherdev.settings;

import android.content.SharedPreferences;

class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final LauncherSettings settings;
	
	SettingsChangeListener(LauncherSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only one callback can exist per key, since the map replaces earlier registrations.
		SettingChangeCallback cbk = (SettingChangeCallback) LauncherSettings.settingCallbacks.get(key);
		if (cbk != null) {
			cbk.onSettingChanged(sharedPreferences, key);
		}
	}

}
