package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.content.DialogInterface;

/**
 * Closes the hint dialog of the photo wallpaper screen.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

	final PhotoImageActivity activity;

	DismissDialogListener(PhotoImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only dismisses the dialog. No activity state is changed.
		dialog.dismiss();
	}
}
