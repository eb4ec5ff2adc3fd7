/*
 * Runs on a worker thread and queues an APK download for a recommended row. It reports the preload
 * to StatReporter, picks a source code from the adapter's source and asks DownloadPathHelper for
 * the real download URL. It then passes a BaseDownloadInfo to DownloadManager2.addTask.
 */
package com.nd.hilauncherdev.app;

import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.recommend.StatReporter;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;

/** 下载任务的类 */
class DownloadTask implements Runnable {

    final DownloadClickListener listener;

    private final ResolveItem item;

    private final String fileName;

    DownloadTask(DownloadClickListener listener, ResolveItem item, String fileName) {
        this.listener = listener;
        this.item = item;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            // 上报预下载使用
            StatReporter.reportPreloadDone(listener.adapter.context, item.packageName.toString(), "dockbar");

            // 进行下载
            String disName = item.packageName.toString() + "_"
                    + FileUtils.getFileNameFromUrl(item.url.toString(), false);
            if (TextUtils.isEmpty(disName)) {
                disName = item.packageName.toString();
            }
            int downloadSource;
            // Navigation sources use 112 and every other source uses 113; the value goes both into
            // the URL lookup and into the info's analysis flag.
            if ("from_nav".equals(listener.adapter.source)) {
                downloadSource = 112;
            } else {
                downloadSource = 113;
            }

            // The URL is looked up by package name, not taken from item.url, which holds the icon
            // URL.
            String realDownloadURl = DownloadPathHelper.getDownloadUrl(listener.adapter.context, item.packageName.toString(),
                    null, downloadSource);

            // The APK is saved as fileName (package name plus .apk) under DOWNLOAD_DIR, the same
            // path bindView checks before offering install; the last argument is a cache path made
            // from the package name and the URL's file name.
            BaseDownloadInfo info = new BaseDownloadInfo(
                    item.packageName.toString(),
                    DownloadParserFactory.FILE_APK.getValue(),
                    realDownloadURl, item.label.toString(),
                    AppDataPaths.DOWNLOAD_DIR, fileName, HotWordProvider.cacheDir
                    + disName);
            info.putAdditionInfo("app_analysis_key_flag", String.valueOf(downloadSource));
            DownloadManager2 manager2 = new DownloadManager2(listener.adapter.context);
            manager2.addTask(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
