/*
 * Runnable that InstallClickListener hands to ExecutorUtils.executeCached. It records statistics
 * and then queues an APK download for the widget's package with DownloadManager2. It reads the
 * context and the package name through installListener.view, so that view's pandaInfo must be set
 * before the task runs.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.recommend.StatReporter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

class DownloadTask implements Runnable {
    private final String apkFileName;
    private final String appTitle;
    private final String downloadUrl;
    final InstallClickListener installListener;

    DownloadTask(InstallClickListener installListener, String downloadUrl, String appTitle, String apkFileName) {
        this.installListener = installListener;
        this.downloadUrl = downloadUrl;
        this.appTitle = appTitle;
        this.apkFileName = apkFileName;
    }

    @Override
    public void run() {
        // Both reports run before the download is queued, so they are sent whether or not the task
        // later succeeds.
        StatisticsAgent.onEvent(installListener.view.getContext(), 14079902, "");
        StatReporter.reportPreloadDone(installListener.view.getContext(), installListener.view.pandaInfo.pandaWidgetPackage, "widget");

        // 创建下载任务进行下载
        DownloadManager2 dlMgr = new DownloadManager2(installListener.view.getContext());
        // The task is keyed by the widget package and uses directory AppDataPaths.APK_DOWNLOAD_DIR
        // with file name apkFileName plus ".apk". This matches the File that
        // PandaWidgetPreviewImageView.onClick checks before offering a download, so a finished
        // download leads to an install prompt next time.
        BaseDownloadInfo dlInfo = new BaseDownloadInfo(installListener.view.pandaInfo.pandaWidgetPackage,
                DownloadParserFactory.FILE_APK.getId(), downloadUrl, appTitle, AppDataPaths.APK_DOWNLOAD_DIR, apkFileName + ".apk",
                null);
        dlInfo.putExtra("app_analysis_key_flag", String.valueOf(111));
        dlMgr.addTask(dlInfo);

        // The second event is recorded only when a network is available; the task is added either
        // way.
        if (DeviceUtil.isNetworkAvailable(installListener.view.getContext())) {
            StatisticsAgent.onEvent(installListener.view.getContext(), 14079903, "");
        }
    }
}
