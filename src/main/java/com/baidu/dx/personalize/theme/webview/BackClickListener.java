/*
 * Header back button: it steps back through the web view's history while there is any and finishes
 * the activity once there is none, just as the hardware back key does.
 */
package com.baidu.dx.personalize.theme.webview;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final ThemeShopV6NetPlanWebActivity activity;

	BackClickListener(ThemeShopV6NetPlanWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.webView!=null && activity.webView.canGoBack()){
			activity.webView.goBack();
		}
		else
		activity.finish();
	}

}
