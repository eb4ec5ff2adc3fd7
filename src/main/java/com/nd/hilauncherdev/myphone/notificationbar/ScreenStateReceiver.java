/*
 * Records screen on and off into QuickNtfBarService.screenOn while the quick bar is enabled.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ScreenStateReceiver extends HiBroadcastReceiver {

    final QuickNtfBarService service;

    ScreenStateReceiver(QuickNtfBarService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (QuickNtfBarService.enabled) {
            // Any action other than screen on counts as off. Turning on triggers a full refresh to
            // catch up on redraws skipped while the screen was dark.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                QuickNtfBarService.screenOn = true;
                NotificationBarController.getInstance().refreshAll();
            } else {
                QuickNtfBarService.screenOn = false;
            }
        }
    }

}
