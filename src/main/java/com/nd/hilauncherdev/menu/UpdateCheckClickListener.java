/*
 * Action for the update progress dialog. It builds an updater from the launcher's application
 * context and the menu screen's handler, then calls checkForUpdate with true.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateManagerFactory;

class UpdateCheckClickListener implements View.OnClickListener {
	final UpdateCheckRunnable updateCheckRunnable;

	UpdateCheckClickListener(UpdateCheckRunnable runnable) {
		this.updateCheckRunnable = runnable;
	}

	@Override
	public void onClick(View view) {
		UpdateManagerFactory.createUpdater(this.updateCheckRunnable.menuScreen.launcher
				.getApplicationContext(), this.updateCheckRunnable.menuScreen.handler)
				.checkForUpdate(true);
	}
}
