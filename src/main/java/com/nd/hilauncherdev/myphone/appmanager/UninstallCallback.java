/*
 * When the progress dialog reports the uninstall run finished, tells the activity through
 * onUninstallDone. Cancellation does nothing.
 */
package com.nd.hilauncherdev.myphone.appmanager;

/**卸载回调*/
class UninstallCallback implements ProgressCallback{
	
	final UninstallConfirmListener confirm;

	UninstallCallback(UninstallConfirmListener confirm) {
		this.confirm = confirm;
	}

	public void onFinished(){
		confirm.activity.onUninstallDone();
    }

    public void onCancelled(){
    	
    }
}
