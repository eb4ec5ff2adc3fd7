/*
 * Redraws the data-connection tile (key 2) on each connectivity broadcast the service registers
 * for. It does so only while the quick bar is enabled and the screen is on.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ConnectivityReceiver extends HiBroadcastReceiver {

    final QuickNtfBarService service;

    ConnectivityReceiver(QuickNtfBarService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (QuickNtfBarService.enabled && QuickNtfBarService.screenOn) {
            NotificationBarController.getInstance().updateTile(2);
        }
    }

}
