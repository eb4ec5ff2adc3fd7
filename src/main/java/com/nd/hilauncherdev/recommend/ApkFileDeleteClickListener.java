/*
 * Dialog button handler that dismisses the dialog, hands a local APK file to the system installer
 * through ApkUtils.installApk, and then reports a download-start statistic for the item's package
 * with the source tag "icon".
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ApkUtils;

import java.io.File;

class ApkFileDeleteClickListener implements DialogInterface.OnClickListener {
    final RecommendManager2 owner;
    private final Context context;
    private final File apkFile;
    private final RecommendMeta meta;

    ApkFileDeleteClickListener(RecommendManager2 owner, Context context, File apkFile, RecommendMeta meta) {
        this.owner = owner;
        this.context = context;
        this.apkFile = apkFile;
        this.meta = meta;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ApkUtils.installApk(context, apkFile);
        StatReporter.reportDownloadStart(context, meta.packageName, "icon");
    }
}
