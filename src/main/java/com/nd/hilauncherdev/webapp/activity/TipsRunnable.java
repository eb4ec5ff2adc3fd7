package com.nd.hilauncherdev.webapp.activity;

import android.view.View;

/**
 * 加载网页时轮流显示等待提示，每条 3 秒，提示框隐藏后停止
 */
class TipsRunnable implements Runnable {

	final WebAppClientActivity activity;

	TipsRunnable(WebAppClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A tipCount of 0 stops here, before the modulo below would divide by zero.
		if (activity.tipsView == null || activity.tipsView.getVisibility() != View.VISIBLE
				|| activity.tipCount <= 0) {
			return;
		}
		activity.tipsView.setText(activity.tips[activity.tipOrder[activity.tipIndex % activity.tipCount]]);
		// Wraps at tipCount: with 4 tips the index goes 0, 1, 2, 3, 0.
		activity.tipIndex = (activity.tipIndex + 1) % activity.tipCount;
		activity.handler.postDelayed(this, 3000);
	}
}
