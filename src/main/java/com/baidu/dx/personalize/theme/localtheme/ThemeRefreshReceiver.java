/*
 * On every broadcast it receives, reloads the manager view's theme list away from the receiving
 * thread by handing a refresh task to a shared cached executor.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ThemeRefreshReceiver extends HiBroadcastReceiver {
    final LocalThemeManagerView view;

    ThemeRefreshReceiver(LocalThemeManagerView localthememanagertwo) {
        view = localthememanagertwo;
    }

    public void onReceive(Context context, Intent intent) {
        ExecutorUtils.executeCached(new ThemeRefreshTask(this));
    }
}
