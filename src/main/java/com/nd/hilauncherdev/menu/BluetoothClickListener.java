/*
 * Click handler for the bluetooth button in SystemSettingsActivity. It logs the shared settings
 * statistics event, then calls openBluetoothSettings, which shows a toast if that fails.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class BluetoothClickListener implements View.OnClickListener {
	final SystemSettingsActivity activity;

	BluetoothClickListener(SystemSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		StatisticsAgent.logEvent(this.activity, 14070201, "");
		this.activity.openBluetoothSettings();
	}
}
