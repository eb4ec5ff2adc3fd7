package com.nd.hilauncherdev.launcher.edit;

/** Closes the wallpaper wait dialog if the service has not reported back in time. */
class ApplyTimeoutRunnable implements Runnable {
    final LauncherEditView editView;

    ApplyTimeoutRunnable(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        // Does nothing when the dialog is already gone or hidden.
        if (editView.applyDialog != null && editView.applyDialog.isShowing()) {
            editView.applyDialog.dismiss();
        }
    }
}
