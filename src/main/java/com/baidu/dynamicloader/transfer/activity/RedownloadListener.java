/*
 * Dialog listener that restarts a download from scratch. It dismisses the dialog, sets the
 * activity to play state 1, deletes the given APK file, cancels the plugin's DownloadCenter task
 * and starts the download again, in that order.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;

import com.baidu.dynamicloader.plugin.FileUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCenter;

class RedownloadListener implements android.content.DialogInterface.OnClickListener {
    final TransferNotifier host;
    private final String apkPath;

    RedownloadListener(TransferNotifier host, String apkPath) {
        this.host = host;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.host.activity.applyState(1);
        FileUtil.deleteFile(apkPath);
        DownloadCenter.getInstance().cancelTask(this.host.activity.pluginName, true);
        this.host.activity.startDownload();
    }
}
