/*
 * Background task that binds the application context to the lock-state service through the shared
 * LockServiceHelper.connection. The binder arrives later through LockServiceConnection, and any
 * failure is only printed.
 */
package com.baidu.dx.personalize.lock;

import android.content.ContextWrapper;
import android.content.Intent;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

class BindServiceRunnable implements Runnable {

    @Override
    public void run() {
        try {
            Intent intent = new Intent();
            intent.setClassName(
                    "",
                    "com.baidu.screenlock.common.LockStateService"
            );

            intent.addCategory(
                    "android.intent.category.DEFAULT"
            );
            // bindLockService sets the connection before submitting this task; BIND_AUTO_CREATE
            // starts the service if it is not running.
            ThemeShopUtils.getAppContext().bindService(intent, LockServiceHelper.connection, ContextWrapper.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
