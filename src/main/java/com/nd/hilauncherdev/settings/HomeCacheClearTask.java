/*
 * Clears the default launcher choice through DefaultLauncherHelper on a worker thread. It then
 * posts HomeCacheClearToastTask to the activity's UI thread, because toasts must be shown there.
 */
package com.nd.hilauncherdev.settings;

import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;

class HomeCacheClearTask implements Runnable {
	final HomeCacheClearConfirmListener confirmListener;
	HomeCacheClearTask(HomeCacheClearConfirmListener myConfirmListener) {
		this.confirmListener = myConfirmListener;
	}

	@Override
	public void run() {
		DefaultLauncherHelper.clearDefaultLauncher(confirmListener.activity.context);
		confirmListener.activity.runOnUiThread(new HomeCacheClearToastTask(this));
	}
}
