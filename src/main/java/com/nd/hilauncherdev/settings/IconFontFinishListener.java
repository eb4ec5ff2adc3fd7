/*
 * Closes the IconAndFontSettingActivity when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class IconFontFinishListener implements View.OnClickListener {
	final IconAndFontSettingActivity activity;
	IconFontFinishListener(IconAndFontSettingActivity iconAndFontSettings) {
		this.activity = iconAndFontSettings;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
