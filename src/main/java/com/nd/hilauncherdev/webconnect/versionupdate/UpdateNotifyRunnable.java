/*
 * Runnable that installs an update strategy and then shows an update notification for a result.
 * When the registry's checker is available, it first asks that checker for smart-update info, and
 * the notification appears later through UpdateNotifyCallback. Otherwise the notification is shown
 * at once with null info.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateRegistry;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateStrategy;

class UpdateNotifyRunnable implements Runnable {
    final SoftUpdateManager owner;
    private final UpdateResult result;
    private final Context context;

    UpdateNotifyRunnable(SoftUpdateManager owner, UpdateResult result, Context context) {
        this.owner = owner;
        this.result = result;
        this.context = context;
    }

    public void run() {
        // Each resultCode branch installs the same new UpdateStrategy, so the code does not change
        // which strategy is used.
        switch (this.result.resultCode) {
            case 1:
            	UpdateRegistry.getInstance().setStrategy(new UpdateStrategy());
                break;
            case 2:
            	UpdateRegistry.getInstance().setStrategy(new UpdateStrategy());
                break;
            default:
            	UpdateRegistry.getInstance().setStrategy(new UpdateStrategy());
                break;
        }
        if (UpdateRegistry.getInstance().getChecker().isAvailable(this.context.getApplicationContext())) {
            UpdateRegistry.getInstance().getChecker().checkSmartUpdate(this.context, new UpdateNotifyCallback(this, this.context, this.result));
        } else {
            this.owner.showNotification(this.context, this.result, null);
        }
    }
}
