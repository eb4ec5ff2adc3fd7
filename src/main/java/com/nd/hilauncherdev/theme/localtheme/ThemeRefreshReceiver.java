/*
 * On each theme-changed broadcast, hands a ThemeRefreshTask to the cached executor so that
 * reloadThemes, which reads storage and the theme store, runs off the main thread.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ThemeRefreshReceiver extends HiBroadcastReceiver {
    final LocalThemeManagerActivity activity;

	ThemeRefreshReceiver(LocalThemeManagerActivity localthememanageractivity) {
		activity = localthememanageractivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ExecutorUtils.executeCached(new ThemeRefreshTask(this));
	}

}
