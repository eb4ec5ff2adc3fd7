/*
 * Receives the theme-deleted broadcast and only queues its themeId extra in pendingThemeIds; the
 * activity verifies and removes queued themes on its next onResume.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ThemeDeleteReceiver extends HiBroadcastReceiver{
    final LocalThemeManagerActivity activity;

	ThemeDeleteReceiver(LocalThemeManagerActivity localthememanageractivity) {
		activity = localthememanageractivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
    	final String themeId = intent.getStringExtra("themeId");
    	activity.pendingThemeIds.add(themeId);
	}

}
