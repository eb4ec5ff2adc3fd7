/*
 * Stores the drawer background path from the current_drawerBg_path extra, sets the drawer
 * background setting to 2 and records a statistics event.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class DrawerBackgroundReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    DrawerBackgroundReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras nothing changes; a bundle that lacks the path key still stores a null
        // path and still sets the value 2.
        if (bundle != null) {
            String cur_drawerBg_path = bundle.getString("current_drawerBg_path");
            com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().setCustomBackgroundPath(cur_drawerBg_path);
            com.nd.hilauncherdev.settings.LauncherSettings.getInstance2().setDrawerBg(2);
            StatisticsAgent.onEvent(owner.launcher.getApplicationContext(), 14071539, "");
        }
    }
}
