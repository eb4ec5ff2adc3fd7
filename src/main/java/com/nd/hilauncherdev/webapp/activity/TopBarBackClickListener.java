package com.nd.hilauncherdev.webapp.activity;

import android.view.View;

/**
 * 顶部条的返回按钮：关闭 Web 应用
 */
class TopBarBackClickListener implements View.OnClickListener {

	final WebAppClientActivity activity;

	TopBarBackClickListener(WebAppClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
