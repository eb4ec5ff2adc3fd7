/*
 * Executor job that performs one carousel download and commit with the application context, so no
 * caller context is held.
 */
package com.nd.hilauncherdev.widget.carousel;

import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 更新请求任务
 */
class CarouselUpdateTask implements Runnable {

	final CarouselManager manager;

	CarouselUpdateTask(CarouselManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.downloadAndSave(LauncherApp.getContext());
	}
}
