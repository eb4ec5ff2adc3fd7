/*
 * Smart-update callback for UpdateNotifyRunnable: when the check answers, it has the owning
 * manager show the update notification for the stored result, with the returned smart-update info
 * attached.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateCallback;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;

class UpdateNotifyCallback implements SmartUpdateCallback {
    final UpdateNotifyRunnable runnable;
    private final Context context;
    private final UpdateResult result;

    UpdateNotifyCallback(UpdateNotifyRunnable runnable, Context context, UpdateResult result) {
        this.runnable = runnable;
        this.context = context;
        this.result = result;
    }

    @Override
    public void onSmartUpdateResult(SmartUpdateInfo info) {
        this.runnable.owner.showNotification(this.context, this.result, info);
    }
}
