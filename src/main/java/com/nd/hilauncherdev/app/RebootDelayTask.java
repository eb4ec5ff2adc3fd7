/*
 * Runnable posted by RebootClickListener. run() calls RebootHelper.reboot with the Context
 * captured when the confirm listener was built, which is the Context passed to enable().
 */
package com.nd.hilauncherdev.app;

import android.content.Context;

import com.nd.hilauncherdev.menu.power.RebootHelper;

class RebootDelayTask implements Runnable {

    final RebootClickListener clickListener;

    private final Context context;

    public RebootDelayTask(RebootClickListener clickListener, Context context) {
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public void run() {
        RebootHelper.reboot(context);
    }

}
