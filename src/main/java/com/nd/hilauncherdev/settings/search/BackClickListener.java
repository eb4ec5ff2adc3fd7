/*
 * Closes the search screen when the title bar's back image is tapped.
 */
package com.nd.hilauncherdev.settings.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final SettingSearchActivity activity;
	
	BackClickListener(SettingSearchActivity settingSearchActivity){
		this.activity = settingSearchActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
