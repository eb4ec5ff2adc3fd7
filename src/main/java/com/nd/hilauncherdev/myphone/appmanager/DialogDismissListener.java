/*
 * Button handler for the running-app dialog. It dismisses the activity's confirmDialog, which it
 * reaches through the dialog's activity field.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class DialogDismissListener implements View.OnClickListener{
	
	final RunningAppDialog dialog;

	DialogDismissListener(RunningAppDialog dialog){
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		dialog.activity.confirmDialog.dismiss();
	}
}
