/*
 * Runnable that calls reloadItems on the local module view; run is synchronized on this task
 * object only.
 */
package com.baidu.dx.personalize.common.module;

class ReloadTask implements Runnable {
	final LocalModuleManagerView outerView;

	ReloadTask(LocalModuleManagerView outerView) {
		this.outerView = outerView;
	}

	public synchronized void run() {
		outerView.reloadItems();
	}
}
