/*
 * Background job that hands a package's preloaded APK to the installer and then records a
 * download-start statistic, which also stores the current time as that package's install-time
 * flag.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ApkUtils;

import java.io.File;

class InstallApkTask implements Runnable {
    private final Context context;
    private final String from;
    private final String packageName;

    InstallApkTask(InstallConfirmListener installConfirmListener, Context context, String packageName, String from) {
        this.context = context;
        this.packageName = packageName;
        this.from = from;
    }

    @Override
    public void run() {
        // No separator is inserted, so wifiDownloadDir must already end with one; e.g. dir /x/ and
        // package com.a give /x/com.a.apk.
        ApkUtils.installApk(context, new File(new StringBuilder(String.valueOf(WifiPreDownloader.wifiDownloadDir)).append(packageName).append(".apk").toString()));
        StatReporter.reportDownloadStart(context, packageName, from);
    }
}
