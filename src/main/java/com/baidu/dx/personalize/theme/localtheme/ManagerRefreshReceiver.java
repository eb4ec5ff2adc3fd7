/*
 * On any broadcast it receives, queues a ManagerRefreshTask on the cached executor so the
 * manager's theme list is rebuilt outside onReceive.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ManagerRefreshReceiver extends HiBroadcastReceiver {
    final LocalThemeManagerActivity manager;

    ManagerRefreshReceiver(LocalThemeManagerActivity activity) {
        manager = activity;
    }

    public void onReceive(Context context, Intent intent) {
        ExecutorUtils.executeCached(new ManagerRefreshTask(this));
    }
}
