package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ApkUtils;

import java.io.File;

class InstallApkTask implements Runnable {
    private final Context context;
    private final String downloadUrl;
    private final String packageName;

    InstallApkTask(InstallConfirmListener installConfirmListener, Context context, String str, String str2) {
        this.context = context;
        this.packageName = str;
        this.downloadUrl = str2;
    }

    @Override
    public void run() {
        ApkUtils.installApk(context, new File(new StringBuilder(String.valueOf(WifiPreDownloader.wifiDownloadDir)).append(packageName).append(".apk").toString()));
        StatReporter.reportDownloadStart(context, packageName, downloadUrl);
    }
}
