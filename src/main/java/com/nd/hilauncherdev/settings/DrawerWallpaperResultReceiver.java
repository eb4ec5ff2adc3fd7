/*
 * Sets the drawer background summary to the custom-image label when a broadcast with extras
 * arrives. This happens only while the last pick in the background dialog was the gallery row
 * (pendingWallpaperRequest 2).
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class DrawerWallpaperResultReceiver implements BroadcastCallback {
	final DrawerSettingsActivity activity;

	DrawerWallpaperResultReceiver(DrawerSettingsActivity main) {
		this.activity = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getExtras() != null) {
			if (activity.pendingWallpaperRequest == 2) {
				activity.backgroundPreference.setSummary(String.valueOf(activity.backgroundValues[2]));
			}
		}
	}
}
