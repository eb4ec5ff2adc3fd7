package com.nd.hilauncherdev.webapp.activity;

import com.nd.hilauncherdev.webapp.view.PageListener;

/**
 * 网页开始加载时显示进度，加载完成后隐藏进度和等待提示
 */
class WebViewCallback implements PageListener {

	final WebAppClientActivity activity;

	WebViewCallback(WebAppClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted() {
		// Called for each page load, so progress reappears on every navigation.
		activity.showProgress();
	}

	@Override
	public void onPageFinished() {
		activity.hideProgress();
	}
}
