package com.nd.hilauncherdev.webapp.activity;

import android.view.View;

/**
 * 标题栏返回按钮：关闭 Web 应用市场
 */
class MainBackClickListener implements View.OnClickListener {

	final ActivityWebAppMain activity;

	MainBackClickListener(ActivityWebAppMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes at once; the press-again-to-exit state is not used here.
		activity.finish();
	}
}
