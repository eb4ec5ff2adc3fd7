/*
 * Timer task for UninstallProgressDialog's back-key handling: when it runs it clears exitPending,
 * so the next back press warns again, and it sets exitTaskScheduled.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.util.Log;

import java.util.TimerTask;

class ExitCheckTask extends TimerTask {
	ExitCheckTask(UninstallProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		Log.e("asd", "exitTask run isExit=" + dialog.exitPending + ",hasTask=" + dialog.exitTaskScheduled);
		dialog.exitPending = false;
		dialog.exitTaskScheduled = true;
	}

	final UninstallProgressDialog dialog;

}
