package com.nd.hilauncherdev.webapp.activity;

import java.util.TimerTask;

/**
 * 按一次返回键 2 秒后，取消“再按一次退出”的状态
 */
class ExitTimerTask extends TimerTask {

	final ActivityWebAppMain activity;

	ExitTimerTask(ActivityWebAppMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, not the UI thread.
		activity.backPressed = false;
		activity.exitScheduled = false;
	}
}
