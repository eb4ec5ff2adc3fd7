/*
 * Dialog button handler that records one statistics event, opens the recommended item's apkPath
 * through SystemUtil.openUrl, and then records a second event. The owning RecommendManager2 is
 * only stored, and onClick does not dismiss the dialog itself.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.SystemUtil;

class ApkDeleteClickListener implements DialogInterface.OnClickListener {
    /**
     * reference to parent
     */
    final RecommendManager2 owner;
    private final Context context;
    private final RecommendMeta meta;

    ApkDeleteClickListener(RecommendManager2 owner, Context context, RecommendMeta meta) {
        this.owner = owner;
        this.context = context;
        this.meta = meta;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsAgent.recordEvent(context, 14079902, "");
        SystemUtil.openUrl(context, meta.apkPath);
        StatisticsAgent.recordEvent(context, 14079903, "");
    }
}
