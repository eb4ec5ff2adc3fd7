/*
 * Runs on the UI thread after the clear and shows a short settings_browser_clean_tip toast. It
 * reaches the context through the task and its confirm listener.
 */
package com.nd.hilauncherdev.settings;

import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.wallpaper.locker.app.R;

class HomeCacheClearToastTask implements Runnable {
	final HomeCacheClearTask task;
	HomeCacheClearToastTask(HomeCacheClearTask myTask) {
		this.task = myTask;
	}

	@Override
	public void run() {
		ToastNotifications.showShortToast(task.confirmListener.activity.context, R.string.settings_browser_clean_tip);
	}
}
