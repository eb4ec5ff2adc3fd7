/*
 * Background task that records a statistics event and a preload-done report, then queues the given
 * BaseDownloadInfo on a new DownloadManager2. When the network is up it also sends analytics code
 * 109 and a second statistics event. Apart from the owner type and that analytics code, its steps
 * match RecommendDownloadRunnable.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.AppAnalytics;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;

class RecommendRetryDownloadRunnable implements Runnable {
    /**
     * reference to parent
     */
    final RecommendManager2 owner;
    private final Context context;
    private final RecommendMeta meta;
    private final BaseDownloadInfo downloadInfo;

    RecommendRetryDownloadRunnable(RecommendManager2 owner, Context context,
                                   RecommendMeta meta, BaseDownloadInfo downloadInfo) {
        this.owner = owner;
        this.context = context;
        this.meta = meta;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        StatisticsAgent.recordEvent(context, 14079902, "");
        StatReporter.reportPreloadDone(context, meta.packageName, "");
        new DownloadManager2(context).download(downloadInfo);
        // With no network only the first two reports and the download request happen.
        if (DeviceUtil.isNetworkConnected(context)) {
            AppAnalytics.report(context, meta.packageName, 109);
            StatisticsAgent.recordEvent(context, 14079903, "");
        }
    }
}
