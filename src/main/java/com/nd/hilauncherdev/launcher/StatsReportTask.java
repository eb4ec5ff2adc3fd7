/*
 * Runnable that sends two statistics events, one for the network setting and one for whether this
 * launcher is the default home. It then saves the current time, so DailyStatsReporter waits
 * another 24 hours.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.TimeUtils;
import com.nd.hilauncherdev.settings.LauncherSettings;

/**
 * 每日统计上报任务类
 */
class StatsReportTask implements Runnable {
    private final Launcher launcher;

    StatsReportTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // 统计设置开关状态
        if (LauncherSettings.getInstance2().isNetworkEnabled()) {
            StatisticsAgent.onEvent(launcher, 14071540, "");
        } else {
            StatisticsAgent.onEvent(launcher, 14071540, "");
        }

        // 统计默认桌面状态
        if (DailyStatsReporter.isDefaultHome()) {
            StatisticsAgent.onEvent(launcher, 14071541, "");
        } else {
            StatisticsAgent.onEvent(launcher, 14071541, "");
        }

        // 记录统计时间
        LauncherPrefs.getInstance().setDailyAnalyticsTime(TimeUtils.currentTime());
    }
}
