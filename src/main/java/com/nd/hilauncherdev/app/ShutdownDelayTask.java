/*
 * Runnable posted by ShutdownClickListener. run() calls PowerOffHelper.powerOff with the Context
 * captured when the confirm listener was built, which is the Context passed to enable().
 */
package com.nd.hilauncherdev.app;

import android.content.Context;

import com.nd.hilauncherdev.menu.power.PowerOffHelper;

class ShutdownDelayTask implements Runnable {

    final ShutdownClickListener clickListener;

    private final Context context;

    public ShutdownDelayTask(ShutdownClickListener clickListener, Context context) {
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public void run() {
        PowerOffHelper.powerOff(context);
    }

}
