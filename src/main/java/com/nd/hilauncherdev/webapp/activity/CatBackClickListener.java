package com.nd.hilauncherdev.webapp.activity;

import android.view.View;

/**
 * 标题栏返回按钮：关闭分类页
 */
class CatBackClickListener implements View.OnClickListener {

	final ActivityWebAppCat activity;

	CatBackClickListener(ActivityWebAppCat activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only closes this page; a load thread already started keeps running.
		activity.finish();
	}
}
