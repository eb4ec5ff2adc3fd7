/*
 * Queues a download of the owning view's recommended app off the UI thread and records a
 * download-start statistic. It then posts a DismissRecommendTask to the view, so the completion
 * listener runs on the view's thread rather than on the worker.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

/**
 * 下载推荐任务
 */
class DownloadRecommendTask implements Runnable {
    final NewUserViewThree owner;

	DownloadRecommendTask(NewUserViewThree recommendCompleteListener) {
	    owner = recommendCompleteListener;
	}

	@Override
    public void run() {
        // The URL is built from the recommended app's identifier. The same 120 passed here is also
        // stored below as the analysis flag extra.
        String key = DownloadPathHelper.buildDownloadUrl(owner.getContext(), owner.recommendApp.identifier, null, 120);
        // 拼接下载对象
        BaseDownloadInfo info = new BaseDownloadInfo(
    			"recommend-" + owner.recommendApp.identifier, DownloadParserFactory.FILE_APK
    					.getValue(), key, owner.recommendApp.name,
    					        AppDataPaths.DOWNLOAD_DIR, owner.recommendApp.identifier + ".apk", null);

        // The flag travels with the download info as a string extra, so 120 becomes "120".
        info.putExtra("app_analysis_key_flag", String.valueOf(120));

        // 启动下载
        new DownloadManager2(owner.getContext()).addTask(info);
        StatisticsAgent.onEvent(owner.getContext().getApplicationContext(), 15041502, "download-start");

        // 更新UI
        owner.post(new DismissRecommendTask(this));
    }
}
