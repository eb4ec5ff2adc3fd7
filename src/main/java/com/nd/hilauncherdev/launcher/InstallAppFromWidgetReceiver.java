/*
 * Static broadcast receiver whose handleReceive override takes no action for any intent.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

public class InstallAppFromWidgetReceiver extends HiBroadcastStaticReceiver {

    @Override
    public void handleReceive(Context context, Intent intent) {
    }
}
