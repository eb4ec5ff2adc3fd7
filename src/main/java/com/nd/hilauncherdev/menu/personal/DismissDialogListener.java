/*
 * Closes the single-delete confirmation dialog without deleting anything; the activity it holds is
 * not used.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final AllDownloadManagerActivity activity;

	DismissDialogListener(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
