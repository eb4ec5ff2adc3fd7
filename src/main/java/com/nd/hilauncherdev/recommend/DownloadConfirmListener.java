/*
 * Positive-button handler for the download dialog built by RecommendManager: a click records a
 * statistics event, asks the manager to queue the package download in the background, then closes
 * the dialog.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final RecommendManager recommendManager;
    private final Context context;
    private final String packageName;

    DownloadConfirmListener(RecommendManager recommendManager, Context context, String str) {
        this.recommendManager = recommendManager;
        this.context = context;
        this.packageName = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsAgent.onEventWithLabel(context, 14079902, "");
        // This only schedules work, so the click returns at once.
        recommendManager.startDownload(context, packageName);
        dialog.dismiss();
    }
}
