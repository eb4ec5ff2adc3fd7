/*
 * Daily report that runs on the tracker's worker thread. It sends the device info request and, on
 * success, records the day and sends pending records; on failure it stores a login locally
 * instead. In debug mode the day fields limit this to one report and one stored login per local
 * day.
 */
package com.nd.analytics.upload;

import android.content.Context;

/**
 * 每日上报用户信息和其他事件的处理
 */
final class DailyCheckTask implements Runnable {

    final AnalyticsTracker analytics;

    DailyCheckTask(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    public void run() {
        long timeTruncToDay = AnalyticsTracker.truncateToDay(System.currentTimeMillis());
        // Outside debug mode this always proceeds. In debug mode it proceeds only when the day
        // differs from the last successful report, so a second run on the same day after a success
        // does nothing.
        if (timeTruncToDay != analytics.lastDayMillis || !AppConfig.debugMode) {
            boolean isReported = false;

            Context context = AppConfig.context;
            int netMode = DeviceInfo.getNetMode();
            boolean reInstall = DeviceInfo.isReInstall();

            if (DeviceInfo.isUploadAllowed()) {
                DeviceInfoRequest infoRequest = new DeviceInfoRequest(context);
                infoRequest.setReInstall(reInstall);
                if (HttpUploader.send(infoRequest)) {
                    analytics.lastDayMillis = timeTruncToDay;
                    isReported = true;
                }
            }

            // 上报失败则记录登录到本地; 调试的时候 如果一天多次运行不重复记录
            if (!isReported) {
                if (AppConfig.debugMode) {
                    // lastUploadMillis advances only when insertLogin succeeds, so a failed store
                    // is tried again on the next run that day.
                    if (analytics.lastUploadMillis != timeTruncToDay) {
                        if(analytics.insertLogin(netMode, reInstall)) {
                            analytics.lastUploadMillis = timeTruncToDay;
                        }
                    }
                } else {
                    analytics.insertLogin(netMode, reInstall);
                }
            }

            if (isReported) {
                // 若事件上报成功则标记上报
                if (analytics.sendPendingOnLaunch()) {
                    PrefStore.markUploaded();
                }

            }

        }
    }

}
