/*
 * Runnable that installs an update strategy, then either asks the registry's checker for
 * smart-update info or, when that checker is not available, goes straight to the update screen. On
 * the checker path, UpdateFallbackCallback does the remaining work once the check answers. On the
 * other path, this runnable clears the owner's busy flag, starts the update activity with null
 * info and cancels the progress dialog itself.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateRegistry;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateStrategy;

class UpdateFallbackRunnable implements Runnable {
    final SoftUpdateManager owner;
    private final int type;
    private final Context context;
    private final String version;
    private final String fileUrl;
    private final String content;

    UpdateFallbackRunnable(SoftUpdateManager owner, int type, Context context, String version, String fileUrl, String content) {
        this.owner = owner;
        this.type = type;
        this.context = context;
        this.version = version;
        this.fileUrl = fileUrl;
        this.content = content;
    }

    public void run() {
        // Every case installs a fresh UpdateStrategy, so the type value does not change the
        // outcome here.
        switch (this.type) {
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
        // Availability is tested with the application context, while the check and its callback
        // keep the context that was passed in.
        if (UpdateRegistry.getInstance().getChecker().isAvailable(this.context.getApplicationContext())) {
            UpdateRegistry.getInstance().getChecker().checkSmartUpdate(this.context, new UpdateFallbackCallback(this, this.context, this.version, this.fileUrl, this.content));
        } else {
            this.owner.busy = false;
            this.owner.startUpdateActivity(this.context, this.version, this.fileUrl, this.content, null);
            // The null test covers the case where the owner holds no progress dialog.
            if (this.owner.progressDialog != null) {
                this.owner.progressDialog.cancel();
            }
        }
    }
}
