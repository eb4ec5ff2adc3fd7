package com.nd.hilauncherdev.webapp.activity;

import android.view.View;

/**
 * 顶部条的安装按钮：把当前 Web 应用加入抽屉
 */
class InstallClickListener implements View.OnClickListener {

	final WebAppClientActivity activity;

	InstallClickListener(WebAppClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every click goes to handleInstallState, even when the app is already installed.
		activity.handleInstallState();
	}
}
