/*
 * Periodic refresh step run on the carousel handler thread: it starts an update download, then
 * reschedules itself.
 */
package com.nd.hilauncherdev.widget.carousel;

/**
 * 刷新任务
 */
class CarouselRefreshTask implements Runnable {
	
	final CarouselManager manager;

	CarouselRefreshTask(CarouselManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Cancelling first leaves at most one delayed copy pending; the delay of 6*60*60*1000 is
		// 21,600,000 ms, six hours.
		manager.handler.removeCallbacks(manager.refreshRunnable);

		// 检查更新
		manager.requestUpdate();

		// 设置下次刷新
		manager.handler.postDelayed(manager.refreshRunnable,
				6 * 60 * 60 * 1000L);
	}
}
