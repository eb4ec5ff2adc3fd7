/*
 * Passes each broadcast it receives to the owning DownloadItemView's handleDownloadIntent, which
 * checks whether that broadcast concerns its row.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadStateReceiver extends BroadcastReceiver {

    final DownloadItemView owner;

    DownloadStateReceiver(DownloadItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.handleDownloadIntent(intent);
    }
}
