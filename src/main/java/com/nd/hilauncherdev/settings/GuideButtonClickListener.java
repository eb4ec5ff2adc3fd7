/*
 * Guide button handler that reports RESULT_OK to the activity that started the guide for a result,
 * then closes the guide.
 */
package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.view.View;

/**
 * 引导按钮：返回成功结果并关闭界面
 */
class GuideButtonClickListener implements View.OnClickListener {
	
	final SetDefaultLauncherGuideActivity activity;
	
	GuideButtonClickListener (SetDefaultLauncherGuideActivity context) {
		this.activity = context;
	}
	
	public void onClick (View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
