/*
 * First step of the splash delay: from the executor thread it schedules SplashFinishTask on the
 * activity's main-thread handler, 500 ms ahead.
 */
package com.baidu.dx.personalize.theme.shop.weixin;

class SplashDelayTask implements Runnable {
	final OpenURLActivity activity;

	SplashDelayTask(OpenURLActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.postDelayed(new SplashFinishTask(this),500);
		
	}
}
