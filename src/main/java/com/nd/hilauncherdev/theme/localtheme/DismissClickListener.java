/*
 * Dialog button listener for the install-failure dialog; pressing a button closes that dialog.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    final InstallFailTask failTask;

	DismissClickListener(InstallFailTask installfailtask) {
		failTask = installfailtask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
