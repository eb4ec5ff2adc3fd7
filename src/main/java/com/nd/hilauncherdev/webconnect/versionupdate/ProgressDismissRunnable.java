/*
 * Runnable that cancels the progress dialog held by its SoftUpdateManager owner on whichever
 * thread runs it.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

class ProgressDismissRunnable implements Runnable {
    final SoftUpdateManager owner;

    ProgressDismissRunnable(SoftUpdateManager owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.progressDialog.cancel();
    }
}
