package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * When the network comes back, downloads that were cut (paused, but not by the user) continue
 * from their partial files; a task that may not use mobile data waits for Wi-Fi.
 */
class ConnectivityChangeReceiver extends BroadcastReceiver {

    private final DownloadServerService service;

    ConnectivityChangeReceiver(DownloadServerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        Map<String, BaseDownloadInfo> tasks = service.downloadTasks;
        // Nothing to do while offline or before the service has its task map.
        if (active == null || !active.isConnected() || tasks == null) {
            return;
        }
        // Any connected network that isn't Wi-Fi counts as mobile here.
        boolean wifi = active.getType() == ConnectivityManager.TYPE_WIFI;
        // Iterates over a copy so the service's map may change while tasks start.
        for (BaseDownloadInfo info : new ArrayList<BaseDownloadInfo>(tasks.values())) {
            // Only tasks paused by a cut qualify: user pauses set paused, and tasks already queued
            // are skipped so they don't start twice.
            if (info.getState() == BaseDownloadInfo.STATE_PAUSE && !info.paused && (wifi || info.isUse3g())
                    && !DownloadQueue.containsTask(info.getIdentification())) {
                DownloadQueue.startDownload(context, info);
            }
        }
    }
}
