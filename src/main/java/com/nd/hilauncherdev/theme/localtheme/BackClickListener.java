/*
 * Click listener shared by several screens that closes the activity it was built with, used for
 * back buttons.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Activity activity;

	BackClickListener(Activity localthememanageractivity) {
		activity = localthememanageractivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
