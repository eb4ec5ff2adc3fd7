/*
 * Runs the same restart sequence as RedownloadListener: dismiss the dialog, set play state 1,
 * delete the APK, cancel the plugin's task and start the download.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;

import com.baidu.dynamicloader.plugin.FileUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCenter;

class RedownloadWithRetryListener implements android.content.DialogInterface.OnClickListener {
    final TransferNotifier host;
    private final String apkPath;

    RedownloadWithRetryListener(TransferNotifier host, String apkPath) {
        this.host = host;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This adds one to the activity's savedProgress before any other step, so each press
        // raises it by exactly one.
        this.host.activity.savedProgress += 1;
        dialog.dismiss();
        this.host.activity.applyState(1);
        FileUtil.deleteFile(apkPath);
        DownloadCenter.getInstance().cancelTask(this.host.activity.pluginName, true);
        this.host.activity.startDownload();
    }
}
