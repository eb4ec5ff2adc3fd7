/*
 * Answers each theme-changed broadcast that IconReplaceActivity registers by starting a
 * ReloadThemesThread, so onReceive returns without rebuilding the list itself.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ThemeChangeReceiver extends HiBroadcastReceiver {

	final IconReplaceActivity activity;

	ThemeChangeReceiver(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new ReloadThemesThread(this).start();
	}
}
