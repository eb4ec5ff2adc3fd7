/*
 * Handles the positive button of the clear-all dialog: it dismisses the dialog and hands the
 * clearing to ClearAllRunnable on a cached executor.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class ClearConfirmListener implements DialogInterface.OnClickListener {

	final AllDownloadManagerActivity activity;

	ClearConfirmListener(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ExecutorUtils.executeCached(new ClearAllRunnable(this));
	}

}
