/*
 * Handles messages on the activity's handler thread. Message 2 attaches the adapter last built by
 * reloadThemes and scrolls to selectedIndex. Message 1, the install timeout, dismisses the waiting
 * dialog and shows a failure toast, but only if the dialog is still showing and its message code
 * is 1.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wallpaper.locker.app.R;

class ManagerHandler extends Handler {
    final LocalThemeManagerActivity activity;

	ManagerHandler(LocalThemeManagerActivity localthememanageractivity) {
		activity = localthememanageractivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 2:
			activity.gridView.setAdapter(activity.adapter);
			activity.gridView.setSelection(activity.selectedIndex);
			break;
		case 1: {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				if (msg.what == activity.progressDialog.getMessageWhat()) {
					activity.progressDialog.dismiss();
					Toast.makeText(activity.context, activity.getString(R.string.install_fail), Toast.LENGTH_SHORT).show();
				}
			}
		}
		}
	}

}
