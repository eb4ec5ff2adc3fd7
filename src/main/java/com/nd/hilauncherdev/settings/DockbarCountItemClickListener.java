/*
 * Applies a dockbar count picked from the options list. Positions 0 to 2 become counts 1 to 3,
 * which are set on the running launcher's dockbar, saved under settings_dockbar_count and shown as
 * the summary.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.MagicDockbar;

class DockbarCountItemClickListener implements AdapterView.OnItemClickListener {
	
	final ScreenSettingsActivity activity;
	
	DockbarCountItemClickListener (ScreenSettingsActivity context) {
		activity = context;
	}
	
	public void onItemClick (AdapterView arg0, View arg1, int position, long arg3) {
		// The dialog stays open and nothing changes when the launcher is absent or the position is
		// 3 or higher.
		if (position < 3 && AppContextHolder.getLauncher() != null) {
			MagicDockbar magicDockbar = (MagicDockbar)AppContextHolder.<com.nd.hilauncherdev.launcher.Launcher>getLauncher().getDockbar();
			magicDockbar.setDockbarCount(position + 1);
			activity.settingsPrefs.edit().putInt("settings_dockbar_count", position + 1).commit();
			activity.dockbarCountPreference.setSummary(String.valueOf(position + 1));
			activity.optionsDialog.dismiss();
		}
	}
}
