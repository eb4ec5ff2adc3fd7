/*
 * Background job that turns a confirmed recommendation into a queued APK download. It looks up the
 * package in RecommendManager's recommendList, records the item's statistics event, builds a
 * BaseDownloadInfo and hands it to a new DownloadManager2 as a normal task; a package not in the
 * list does nothing.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.util.Iterator;

class RecommendDownloadTask implements Runnable {
    final RecommendManager manager;
    private final Context context;
    private final String packageName;

    RecommendDownloadTask(RecommendManager manager, String packageName, Context context) {
        this.manager = manager;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void run() {
        RecommendItem matchedRecommendItem = null;
        // There is no break, so when the list holds the package more than once the last matching
        // item is used.
        Iterator it = manager.recommendList.iterator();
        while (it.hasNext()) {
            RecommendItem item = (RecommendItem) it.next();
            if (item.packageName.equals(packageName)) {
                matchedRecommendItem = item;
            }
        }
        if (matchedRecommendItem != null) {
            StatisticsAgent.onEvent(context, matchedRecommendItem.statId);
            String statKey = matchedRecommendItem.statKey;
            // One specific package gets its URL from DownloadPathHelper with an empty identifier
            // and code 7; every other package gets a fixed download page URL with its package name
            // as the Identifier parameter.
            String downloadUrl = "com.dragon.android.pandaspace".equals(packageName) ? DownloadPathHelper.getDownloadUrl(context, "", null, 7) : new StringBuffer("http://apps.example/soft/download.aspx?sp=7&Identifier=" + packageName).toString();
            // The task id is recommend- plus the package, and the file lands in
            // AppDataPaths.downloadDir as package plus .apk; e.g. com.a gives id recommend-com.a
            // and file com.a.apk.
            BaseDownloadInfo downloadInfo = new BaseDownloadInfo("recommend-" + packageName, DownloadParserFactory.FILE_APK.getType(), downloadUrl, context.getString(matchedRecommendItem.nameResId), AppDataPaths.downloadDir, new StringBuilder(String.valueOf(packageName)).append(".apk").toString(), matchedRecommendItem.extra);
            downloadInfo.putExtra("app_analysis_key_flag", String.valueOf(110));
            new DownloadManager2(context).addNormalTask(downloadInfo);
            // The second event is recorded only when a network is available at queue time; the
            // task is queued either way.
            if (DeviceUtil.isNetworkAvailable(context)) {
                StatisticsAgent.onEventWithLabel(context, 14079903, "");
            }
        }
    }
}
