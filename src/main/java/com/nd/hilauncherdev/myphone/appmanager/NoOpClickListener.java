package com.nd.hilauncherdev.myphone.appmanager;

import android.content.DialogInterface;

/**
 * Dialog button listener that holds the activity reference but takes no action when clicked.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

	final AppUninstallActivity activity;

	NoOpClickListener(AppUninstallActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
