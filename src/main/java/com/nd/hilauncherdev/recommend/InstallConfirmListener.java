/*
 * Confirm-button handler for the install prompt: it closes the dialog first, then runs
 * InstallApkTask on a cached thread pool so installing and reporting happen off the click thread.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class InstallConfirmListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String from;
    private final String packageName;

    InstallConfirmListener(WifiPreDownloader wifiPreDownloader, Context context, String packageName, String from) {
        this.context = context;
        this.packageName = packageName;
        this.from = from;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ExecutorUtils.executeCached(new InstallApkTask(this, context, packageName, from));
    }
}
