/*
 * Records the "themeId" extra of each received broadcast in the manager's pendingPackages
 * collection.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ThemeIdReceiver extends HiBroadcastReceiver {
    final LocalThemeManagerActivity manager;

    ThemeIdReceiver(LocalThemeManagerActivity activity) {
        manager = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // getStringExtra yields null when the extra is absent, and that null is added as it is.
        String themeId = intent.getStringExtra("themeId");
        manager.pendingPackages.add(themeId);
    }
}
