/*
 * Copies flashlight state broadcasts from SystemToggler into SystemToggler.flashLightOn and
 * redraws the flashlight tile (key 1).
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class FlashlightReceiver extends HiBroadcastReceiver {

    final QuickNtfBarService service;

    FlashlightReceiver(QuickNtfBarService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unlike the other receivers it ignores screenOn, so the stored flag stays current while
        // the screen is off. A missing extra reads as off.
        if (QuickNtfBarService.enabled && intent.getAction().equals(SystemToggler.systemToggleAction)) {
            SystemToggler.flashLightOn = intent.getBooleanExtra(
                    "flashToggle",
                    false);

            NotificationBarController.getInstance().updateTile(1);
        }
    }

}
