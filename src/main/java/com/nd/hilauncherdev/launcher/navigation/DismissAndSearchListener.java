/*
 * Closes the activity's voice result popup, then immediately starts a new voice input session on
 * the same activity.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

/**
 * 关闭弹窗并重新开始语音输入的监听器类
 * 
 */
class DismissAndSearchListener implements View.OnClickListener {

	final SearchActivity activity;

	DismissAndSearchListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void onClick(View v) {
		activity.voiceResultPopup.dismiss();
		activity.startVoiceInput();
	}

}
