/*
 * Click listener that finishes the about screen's activity when any view it is attached to is
 * clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * 关于界面的按钮点击后关闭界面
 */
class AboutFinishClickListener implements View.OnClickListener {

	private final AboutSettingsActivity activity;
	
	AboutFinishClickListener (AboutSettingsActivity context) {
		this.activity = context;
	}
	
	public void onClick (View v) {
		activity.finish();
	}
}
