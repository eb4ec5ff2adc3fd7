/*
 * On confirm, closes the dialog and runs HomeCacheClearTask on the cached executor, so clearing
 * the default launcher stays off the UI thread.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class HomeCacheClearConfirmListener implements DialogInterface.OnClickListener {
	final HomeSettingsActivity activity;
	HomeCacheClearConfirmListener(HomeSettingsActivity main) {
		this.activity = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ExecutorUtils.executeCached(new HomeCacheClearTask(this));
	}
}
