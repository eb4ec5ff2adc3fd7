/*
 * Startup report run on the worker thread. A successful device info send is followed by
 * sendPendingOnLaunch. Any other outcome, including uploads not being allowed, stores a login
 * locally. Unlike DailyCheckTask it has no per-day check.
 */
package com.nd.analytics.upload;

import android.util.Log;

/**
 * 上报用户信息
 *
 */
final class StartupTask implements Runnable {
    final AnalyticsTracker analytics;

    StartupTask(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    public void run() {
        Log.d("9Analytics", AppConfig.context.getPackageName() + ": startup.");

        // Read up front so the fallback login uses the same network mode and reinstall flag as
        // this run.
        int netMode = DeviceInfo.getNetMode();
        boolean reInstall = DeviceInfo.isReInstall();

        if (DeviceInfo.isUploadAllowed()) {
            DeviceInfoRequest infoRequest = new DeviceInfoRequest(
                    AppConfig.context);
            infoRequest.setReInstall(reInstall);
            if (HttpUploader.send(infoRequest)) {
                // 若事件上报成功则标记上报
                if (analytics.sendPendingOnLaunch()) {
                    PrefStore.markUploaded();
                }
                // Returning here skips the local login, so a login is stored only when the device
                // info was not sent.
                return;
            }
        }

        // 上报失败则记录登录到本地
        analytics.insertLogin(netMode, reInstall);
    }

}
