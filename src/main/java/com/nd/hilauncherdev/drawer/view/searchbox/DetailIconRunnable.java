/*
 * Starts a download for the detail view's hotword: each run builds a BaseDownloadInfo from the
 * hotword's fields and passes it to the view's serviceConnection.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

class DetailIconRunnable implements Runnable {

    final HotwordDetailInfoView view;

    DetailIconRunnable(HotwordDetailInfoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Queues the hotword's app with the download service, keyed by its package name.
        String pkg = view.hotword.getPackageName();
        // The package name passed first is the same key DetailDescriptionRunnable hands to
        // pauseDownload. The file goes to AppDataPaths.DOWNLOAD_DIR and is named after the
        // package, e.g. "com.example.app" gives "com.example.app.apk".
        view.serviceConnection.addNormalTask(new BaseDownloadInfo(pkg, DownloadParserFactory.FILE_APK.getType(),
                view.hotword.getUrl(), view.hotword.getTitle(), AppDataPaths.DOWNLOAD_DIR, pkg + ".apk", view.hotword.getThumbPath()));
    }
}
