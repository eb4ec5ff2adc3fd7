/*
 * Sends a broadcast with a fixed refresh action; CustomIntentSwitcher posts this task with a delay
 * after enabling one particular command.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.Intent;

class RefreshBroadcastTask implements Runnable {

    final CustomIntentSwitcher controller;

    private final Context context;

    RefreshBroadcastTask(CustomIntentSwitcher controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.daldato.dxhome.REFRESH_SHORTCUT_UI");
        context.sendBroadcast(intent);
    }
}
