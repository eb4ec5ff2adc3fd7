/*
 * Finishes the activity when the back control in the tab container is clicked.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final AllDownloadManagerActivity activity;

	FinishClickListener(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
