package com.nd.hilauncherdev.webapp.activity;

/**
 * 收起动画快结束时关闭菜单
 */
class MenuAnimationRunnable implements Runnable {

	final WebAppMenuActivity activity;

	MenuAnimationRunnable(WebAppMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any result the menu set earlier is returned to the caller on finish.
		activity.finish();
	}
}
