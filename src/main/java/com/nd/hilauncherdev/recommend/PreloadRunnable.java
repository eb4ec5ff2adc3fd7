/*
 * Runnable wrapper that calls WifiPreloadManager.downloadMissingApks with the stored context on
 * whatever thread executes it.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

class PreloadRunnable implements Runnable {
    private final Context context;

    PreloadRunnable(WifiPreDownloader wifiPreDownloader, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        WifiPreloadManager.downloadMissingApks(context);
    }
}
