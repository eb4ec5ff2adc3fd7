/*
 * Task posted one second after the update prompt is tapped. It builds a progress dialog with the
 * software-update title and checking message, whose action listener runs the update check.
 */
package com.nd.hilauncherdev.menu;

import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.wallpaper.locker.app.R;

class UpdateCheckRunnable implements Runnable {
	final LauncherMenuScreen menuScreen;

	UpdateCheckRunnable(LauncherMenuScreen screen) {
		this.menuScreen = screen;
	}

	@Override
	public void run() {
		new ActionProgressDialog(this.menuScreen.launcher,
				this.menuScreen.launcher.getString(R.string.soft_update_setting_title),
				this.menuScreen.launcher.getString(R.string.soft_update_checking),
				new UpdateCheckClickListener(this), null, true);
	}
}
