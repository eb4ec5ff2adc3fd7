/*
 * Click handler for the default-home strip's outer layout. It only closes the menu; the strip's
 * text view has its own handler.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class PhoneSettingsClickListener implements View.OnClickListener {
	final LauncherMenuScreen menuScreen;

	PhoneSettingsClickListener(LauncherMenuScreen screen) {
		this.menuScreen = screen;
	}

	@Override
	public void onClick(View view) {
		this.menuScreen.dismissMenu();
	}
}
