/*
 * Starts the update check. It removes any pending refresh task from the loader handler, then runs
 * an UpdateCheckCallback through TaskExecutor.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.hilauncherdev.webconnect.TaskExecutor;

class HotWordUpdateTask implements Runnable {
	final HotWordProvider provider;
	HotWordUpdateTask(HotWordProvider provider) {
		this.provider = provider;
	}
	public void run() {
		provider.loaderHandler.removeCallbacks(provider.refreshTask);
		TaskExecutor.getInstance().execute(new UpdateCheckCallback(this));
	}
}
