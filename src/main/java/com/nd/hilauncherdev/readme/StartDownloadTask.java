/*
 * Background task that queues an APK download of the activity's matched recommended app into the
 * shared download directory. It uses the app's identifier as the task key and the app's name for
 * the file name.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

class StartDownloadTask implements Runnable {

    final ReadMeNewActivity activity;

    StartDownloadTask(ReadMeNewActivity readMeNewActivity) {
        activity = readMeNewActivity;
    }

    @Override
    public void run() {
        // recommendAppInfo must be non-null here; startRecommendDownload checks this before it
        // queues the task.
        new DownloadManager2(activity).addTask(new BaseDownloadInfo(
						activity.recommendAppInfo.identifier, DownloadParserFactory.FILE_APK
								.getValue(), activity.recommendAppInfo.downloadUrl, activity.recommendAppInfo.name,
								AppDataPaths.DOWNLOAD_DIR, activity.recommendAppInfo.name
										+ ".apk", null));
    }

}
