/*
 * Adds the theme id from a broadcast's themeId extra to the manager view's pending list. It then
 * asks the view to process pending themes and then pending packages, in that order.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/**
 * 将收到的主题ID加到待处理队列中
 *
 */
class ThemeAddedReceiver extends HiBroadcastReceiver {
    final LocalThemeManagerView view;

    ThemeAddedReceiver(LocalThemeManagerView localthememanagertwo) {
        view = localthememanagertwo;
    }

    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("themeId");
        view.pendingPackages.add(packageName);
        view.checkPendingTheme();
        view.checkPendingPackages();
    }
}
