/*
 * Closes the clear-all confirmation dialog without clearing anything; the activity it holds is not
 * used.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final AllDownloadManagerActivity activity;

	CancelClickListener(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
