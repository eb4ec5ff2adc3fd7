/*
 * Smart-update callback that finishes the flow UpdateFallbackRunnable started: once the check
 * answers, it clears the owner's busy flag, opens the update screen with the stored version, file
 * URL and content plus the returned info, then dismisses the progress dialog.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateCallback;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;

class UpdateFallbackCallback implements SmartUpdateCallback {
    final UpdateFallbackRunnable runnable;
    private final Context context;
    private final String version;
    private final String fileUrl;
    private final String content;

    UpdateFallbackCallback(UpdateFallbackRunnable runnable, Context context, String version, String fileUrl, String content) {
        this.runnable = runnable;
        this.context = context;
        this.version = version;
        this.fileUrl = fileUrl;
        this.content = content;
    }

    @Override
    public void onSmartUpdateResult(SmartUpdateInfo info) {
        // These are the same three steps, in the same order, that UpdateFallbackRunnable takes
        // when no checker is available, so both paths leave the manager in the same state.
        this.runnable.owner.busy = false;
        this.runnable.owner.startUpdateActivity(this.context, this.version, this.fileUrl, this.content, info);
        if (this.runnable.owner.progressDialog != null) {
            this.runnable.owner.progressDialog.cancel();
        }
    }
}
