package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A plugin was enabled: the download lists are read again. */
class DynamicWidgetReceiver extends BroadcastReceiver {

    final AllDownloadManagerActivity activity;

    DynamicWidgetReceiver(AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reloads every list whatever the intent carries. Which broadcasts arrive is decided where
        // the receiver is registered.
        activity.loadDownloads();
    }
}
