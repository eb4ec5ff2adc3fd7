/*
 * Key listener on the menu view. It closes the popup on a menu-key press while the popup shows,
 * unless the shared click throttle is closed. It never consumes the key.
 */
package com.nd.hilauncherdev.menu;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
	final LauncherMenuScreen menuScreen;

	MenuKeyListener(LauncherMenuScreen screen) {
		this.menuScreen = screen;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean isActionDown = event.getAction() == KeyEvent.ACTION_DOWN;
		// The throttle is checked last, so it is only used up once the other conditions hold. A
		// press within 500 ms of refreshMenu opening the menu is ignored.
		if (isActionDown && keyCode == KeyEvent.KEYCODE_MENU
				&& menuScreen.popupWindow.isShowing() && this.menuScreen.throttleClick(200)) {
			menuScreen.popupWindow.dismiss();
		}

		return false;
	}
}
