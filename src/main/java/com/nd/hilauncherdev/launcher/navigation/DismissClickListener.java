/*
 * Click handler that only dismisses the owning activity's voice result popup, leaving the input
 * text and search state as they are.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

/*
 * 弹窗用于消失的监听器类
 */
class DismissClickListener implements View.OnClickListener {

	final SearchActivity activity;
	
	DismissClickListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void onClick(View v) {
		activity.voiceResultPopup.dismiss();
	}

}
