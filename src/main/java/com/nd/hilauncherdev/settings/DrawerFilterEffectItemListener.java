/*
 * Handles a pick in the drawer filter dialog by storing the row position through setDrawerCountXY,
 * showing the matching name and closing the dialog.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

class DrawerFilterEffectItemListener implements AdapterView.OnItemClickListener {
	final DrawerSettingsActivity activity;

	DrawerFilterEffectItemListener(DrawerSettingsActivity main) {
		this.activity = main;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LauncherSettings.getInstance2().setDrawerCountXY(position);
		// The position indexes filterEffectNames directly, so list rows and that array must line
		// up.
		activity.filterEffectPreference.setSummary(activity.filterEffectNames[position]);
		activity.dialog.dismiss();
	}
}
