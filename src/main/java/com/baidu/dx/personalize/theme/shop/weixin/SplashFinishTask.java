/*
 * Second step of the splash delay: it runs on the activity's handler and performs the pending
 * navigation, which also finishes the activity.
 */
package com.baidu.dx.personalize.theme.shop.weixin;

class SplashFinishTask implements Runnable {
	
	final SplashDelayTask delayTask;

	SplashFinishTask(SplashDelayTask delayTask) {
		this.delayTask = delayTask;
	}

	@Override
	public void run() {
		delayTask.activity.openTargetAndFinish();
	}
}
