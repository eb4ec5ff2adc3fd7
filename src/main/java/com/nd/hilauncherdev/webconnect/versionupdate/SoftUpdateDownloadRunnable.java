package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;

/**
 * The update dialog's download, off the main thread: the new APK goes to the download service,
 * whose finished file the user installs.
 */
class SoftUpdateDownloadRunnable implements Runnable {

    final SoftUpdateDialog dialog;
    private final Context context;
    private final String fileName;

    SoftUpdateDownloadRunnable(SoftUpdateDialog dialog, Context context, String fileName) {
        this.dialog = dialog;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Runs off the main thread. The URL is read from the dialog when the runnable runs, not
        // when it is made.
        SoftUpdateManager.getInstance(context, null).downloadApk(context, dialog.softUrl);
    }
}
