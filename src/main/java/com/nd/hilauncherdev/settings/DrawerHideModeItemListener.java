/*
 * Stores the chosen row position as the drawer show/hide mode, shows the matching name from
 * showHideNames, then closes the dialog.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

class DrawerHideModeItemListener implements AdapterView.OnItemClickListener {

	final DrawerSettingsActivity activity;
	DrawerHideModeItemListener(DrawerSettingsActivity dsa) {
		this.activity=dsa;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LauncherSettings.getInstance2().setDrawerShowHide(position);
		activity.showHidePreference
		.setSummary(activity.showHideNames[position]);
		activity.dialog.dismiss();
    }
}
