/*
 * Handles UninstallProgressDialog's messages on the handler's thread: what 1 updates the progress,
 * 4 updates it and animates the bar, 2 calls callback.onFinished and 3 calls callback.onCancelled;
 * any other code is ignored.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	ProgressHandler(UninstallProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dialog.showProgress(((String) msg.obj), msg.arg1, msg.arg2, false);
			break;
		case 2:
			dialog.callback.onFinished();
			break;
		case 3:
			dialog.callback.onCancelled();
			break;
		case 4:
			dialog.showProgress(((String) msg.obj), msg.arg1, msg.arg2, true);
			break;
		}
	}

	final UninstallProgressDialog dialog;

}
