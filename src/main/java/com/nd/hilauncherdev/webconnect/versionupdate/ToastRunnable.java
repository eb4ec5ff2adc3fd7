/*
 * Runnable that shows a short toast for a string resource in the given context, so a toast can be
 * posted through a handler instead of being shown directly.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final SoftUpdateManager owner;
    private final Context context;
    private final int messageResId;

    ToastRunnable(SoftUpdateManager owner, Context context, int messageResId) {
        this.owner = owner;
        this.context = context;
        this.messageResId = messageResId;
    }

    public void run() {
        Toast.makeText(this.context, this.messageResId, Toast.LENGTH_SHORT).show();
    }
}
