package com.nd.hilauncherdev.webapp.activity;

/**
 * 菜单界面显示后播放弹出动画
 */
class MenuResumeRunnable implements Runnable {

	final WebAppMenuActivity activity;

	MenuResumeRunnable(WebAppMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// true plays the opening direction; MenuTouchListener passes false to close.
		activity.playMenuAnimation(true);
	}
}
