/*
 * Reports launcher statistics at most once per 24-hour window. reportDailyStats compares the time
 * saved in LauncherPrefs with the current time, and when a day has passed it hands a
 * StatsReportTask to ExecutorUtils.executeSingle. That task calls isDefaultHome back and saves the
 * new time.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.HomeAppResolver;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.TimeUtils;

/**
 * 每日桌面状态统计
 */
public class DailyStatsReporter {

    /**
     * 每天统计一次桌面设置状态和是否为默认桌面
     */
    public static void reportDailyStats(Launcher launcher) {
        if (isOneDayPassed()) {
            ExecutorUtils.executeSingle(new StatsReportTask(launcher));
        }
    }

    /** 判断当前桌面是否为系统默认桌面 */
    static boolean isDefaultHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return new HomeAppResolver(AppContextHolder.getContext(), intent).isDefaultHome();
    }

    /** 判断距上次统计是否已超过 24 小时 */
    private static boolean isOneDayPassed() {
        long lastTime = LauncherPrefs.getInstance().getDailyAnalyticsTime();
        // Math.abs means a saved time that lies ahead of the current clock also counts, so a time
        // 25 hours in the future passes the 86,400,000 ms check.
        return Math.abs(TimeUtils.currentTime() - lastTime) >= 24 * 60 * 60 * 1000;
    }
}
