package com.nd.hilauncherdev.myphone.notificationbar;

import android.content.Intent;

/**
 * Starts the service by action string rather than by class, within this package (Android 5+
 * refuses an implicit service intent).
 */
class StartServiceTask implements Runnable {

    final NotificationBarController owner;

    StartServiceTask(NotificationBarController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.context.startService(new Intent("com.daldato.dxhome.QuickNtfBarService").setPackage(owner.context.getPackageName()));
    }

}
