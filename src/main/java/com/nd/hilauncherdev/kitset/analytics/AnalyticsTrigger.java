/*
 * Decides whether to record analytics: only when the launcher preferences hold exactly one "#" id
 * key and the launcher isn't the default home app.
 */
package com.nd.hilauncherdev.kitset.analytics;

import android.content.Context;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.DefaultHomeManager;

import java.util.ArrayList;

public class AnalyticsTrigger {

    /**
     * 在开机、充电时触发统计
     */
    public static void triggerAnalytics(Context context) {
        ArrayList idItem = LauncherPrefs.getInstance().getSortedIdList();
        // getSortedIdList never returns null here; a single key such as "#7" gives [7] and passes,
        // while zero or two ids skip recording.
        boolean isFirstRun = idItem != null && idItem.size() == 1;
        if (isFirstRun) {
            if (!DefaultHomeManager.isDefaultHome(context)) {
                StatisticsAgent.recordAnalytics(context);
            }
        }
    }
}
