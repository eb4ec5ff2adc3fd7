/*
 * Runs when the waiting dialog for a chosen file fires. It arms a 30-second timeout, then installs
 * the file as a theme if its path ends in apt. A null result posts a failure dialog; otherwise it
 * broadcasts theme-changed so the list reloads.
 */
package com.nd.hilauncherdev.theme.localtheme;

import java.util.Locale;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

class InstallClickListener implements View.OnClickListener {
    final LocalThemeManagerActivity activity;
    private final Object o;

	InstallClickListener(LocalThemeManagerActivity localthememanageractivity, Object obj) {
		activity = localthememanageractivity;
		o = obj;
	}

	@Override
	public void onClick(View v) {
		// Message 1 is the timeout that ManagerHandler checks: if the waiting dialog still shows
		// after 30000 ms, it is dismissed with a failure toast.
		activity.handler.sendEmptyMessageDelayed(1, 30000L);
		// 安装主题apt
		String tarFilePath = o.toString();
		String pathName = o.toString();
		if (pathName.toLowerCase(Locale.ENGLISH).endsWith("apt") && ThemeManager2.getInstance().installTheme(tarFilePath) == null) {
			activity.handler.post(new InstallFailTask(this));
			return;
		}
		activity.sendBroadcast(new Intent(ThemeActions.ACTION_THEME_CHANGED));
	}

}
