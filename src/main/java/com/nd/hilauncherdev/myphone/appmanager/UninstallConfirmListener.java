/*
 * On click, builds an UninstallProgressDialog from three localized strings, the uninstall Runnable
 * given at construction and an UninstallCallback, then shows it.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.DialogInterface;

import com.wallpaper.locker.app.R;

class UninstallConfirmListener implements DialogInterface.OnClickListener {
    
	final AppUninstallActivity activity;
	private final Runnable task;

	UninstallConfirmListener(AppUninstallActivity activity, Runnable task) {
		this.activity = activity;
		this.task = task;
	}

	public void onClick(DialogInterface dialog,int which) {
		String alertTitle = activity.context.getString(R.string.appmanager_uninstall_app);
		String dialogTitile = activity.context.getString(R.string.appmanager_uninstall_title);
		String initProgressMsg = activity.context.getString(R.string.appmanager_software_uninstalling);
		// The dialog is stored in activity.progressDialog before show(), because both uninstaller
		// tasks report progress and completion through that field.
		activity.progressDialog = new UninstallProgressDialog(activity.context,alertTitle,dialogTitile, initProgressMsg,task, new UninstallCallback(this));
		activity.progressDialog.show();
	}
}
