package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LocalThemeManagerActivity activity;

	BackClickListener(LocalThemeManagerActivity localthememanageractivity) {
		activity = localthememanageractivity;
	}

	@Override
	public void onClick(View v) {
		// Only closes this screen.
		activity.finish();
	}
}
