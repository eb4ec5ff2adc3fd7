package com.nd.hilauncherdev.webconnect.downloadmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Silent-install results ("receiver_app_silent_install", with identification and addition
 * extras) for the row's download.
 */
class SilentInstallReceiver extends BroadcastReceiver {

    final DownloadItemView owner;

    SilentInstallReceiver(DownloadItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every result goes to the row, which reads from the identification extra which download
        // it concerns.
        owner.handleDownloadIntent(intent);
    }
}
