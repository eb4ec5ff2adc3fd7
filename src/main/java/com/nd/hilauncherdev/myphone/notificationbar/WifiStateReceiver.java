/*
 * Redraws the wifi tile (key 3) on every wifi state or scan broadcast the service registers for.
 * It does so only when the quick bar is enabled and the screen is on.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class WifiStateReceiver extends HiBroadcastReceiver {

    final QuickNtfBarService service;

    WifiStateReceiver(QuickNtfBarService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (QuickNtfBarService.enabled && QuickNtfBarService.screenOn) {
            NotificationBarController.getInstance().updateTile(3);
        }
    }

}
