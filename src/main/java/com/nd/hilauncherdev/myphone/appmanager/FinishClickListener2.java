/*
 * Closes the uninstall activity by calling finish() whenever the attached view is clicked.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener{
	
	final AppUninstallActivity activity;

	FinishClickListener2(AppUninstallActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
