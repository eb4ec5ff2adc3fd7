package com.nd.hilauncherdev.webconnect.versionupdate;

import android.view.View;

/** The dialog's stop button: ends the download thread and closes the dialog. */
class StopButtonListener implements View.OnClickListener {

    final WaitForDownloadDialog dialog;

    StopButtonListener(WaitForDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The thread is cancelled before the dialog closes; an interrupted DownloadThread sends no
        // report, so the handler does not finish the dialog a second time.
        ThreadRegistry.getInstance().cancelThread(dialog.downloadUrl, true);
        dialog.finish();
    }
}
