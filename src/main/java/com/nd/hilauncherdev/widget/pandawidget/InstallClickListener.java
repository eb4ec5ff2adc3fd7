/*
 * Confirm-button handler for the download dialog. It keeps the URL, title and file name chosen in
 * PandaWidgetPreviewImageView.onClick and passes them, along with itself, to a DownloadTask.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class InstallClickListener implements DialogInterface.OnClickListener {
    private final String apkFileName;
    private final String appTitle;
    private final String downloadUrl;
    final PandaWidgetPreviewImageView view;

    InstallClickListener(PandaWidgetPreviewImageView view, String downloadUrl, String appTitle, String apkFileName) {
        this.view = view;
        this.downloadUrl = downloadUrl;
        this.appTitle = appTitle;
        this.apkFileName = apkFileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The download setup runs through ExecutorUtils.executeCached rather than inside this
        // click callback.
        ExecutorUtils.executeCached(new DownloadTask(this, downloadUrl, appTitle, apkFileName));
    }
}
