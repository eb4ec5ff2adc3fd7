/*
 * Runnable that builds a download record for the application's new APK from the update dialog's
 * state and adds it to a DownloadManager2 task list, so the file is saved in the app's APK
 * directory under the given file name.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.wallpaper.locker.app.R;

class ApkDownloadTask implements Runnable {
    final LCSoftUpdateDialog dialog;
    private final String fileName;

    ApkDownloadTask(LCSoftUpdateDialog dialog, String fileName) {
        this.dialog = dialog;
        this.fileName = fileName;
    }

    public void run() {
        // The record is keyed by the dialog's package name and typed as an APK file, with the
        // application_name string as its title and a drawable reference for its icon.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(dialog.getPackageName(), DownloadParserFactory.FILE_APK.getTypeName(), dialog.updateInfo.c, dialog.getString(R.string.application_name), AppDataPaths.apkDir, fileName, "drawable:logo");
        new DownloadManager2(dialog.getApplicationContext()).addTask(downloadInfo);
    }
}
