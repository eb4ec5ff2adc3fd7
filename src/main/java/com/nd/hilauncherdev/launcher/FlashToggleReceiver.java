/*
 * Copies the flashToggle extra of SystemToggler's toggle broadcast into the static
 * SystemToggler.flashLightOn flag, which becomes false when the extra is absent.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class FlashToggleReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    FlashToggleReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked again here, so no other broadcast can change the flag.
        if(intent.getAction().equals(com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler.systemToggleAction)){
            com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler.flashLightOn = intent.getBooleanExtra("flashToggle", false);
        }
    }
}
