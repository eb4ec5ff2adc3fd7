/*
 * Background job that queues an APK download for one app, so it can run off the UI thread through
 * the activity's executor. The package name selects the download URL, the app name names both the
 * task and the saved file, and the icon path is passed through unchanged to the download record.
 */
package com.sec.android.app.screencapture;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

class InstallTask implements Runnable {

    final NoRootRecommendSoftwareActivity activity;

    private final String packageName;
    private final String appName;
    private final String iconPath;
    private final Context context;

    InstallTask(NoRootRecommendSoftwareActivity activity, Context context, String pkgName, String appName, String iconPath) {
        this.activity = activity;
        this.context = context;
        this.packageName = pkgName;
        this.appName = appName;
        this.iconPath = iconPath;
    }

    @Override
    public void run() {
        // The same literal 115 is passed here and stored as the task's extra below, so change both
        // together.
        String downloadUrl = DownloadPathHelper.getDownloadUrl(context, packageName, null, 115);
        DownloadManager2 mDownloadManager = new DownloadManager2(context);
        BaseDownloadInfo info = new BaseDownloadInfo(downloadUrl, DownloadParserFactory.FILE_APK.getType(), downloadUrl,
                appName, AppDataPaths.apkDir,
                appName + ".apk", iconPath);
        info.setExtra("app_analysis_key_flag", String.valueOf(115));
        mDownloadManager.addTask(info);
    }
}
