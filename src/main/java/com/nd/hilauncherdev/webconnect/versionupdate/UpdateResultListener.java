/*
 * Turns an UpdateResult into user feedback according to its status, with the profile flag choosing
 * the reaction. Status 0, 1 and 2 give the HTTP error, busy and no-new-version toasts. Status 3
 * either shows download progress or prompts for the update, and any other status does nothing.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;

import com.wallpaper.locker.app.R;

public class UpdateResultListener implements UpdateResultCallback {
    final SoftUpdateManager owner;
    private boolean profile;
    private Context context;

    public UpdateResultListener(SoftUpdateManager owner, Context context, boolean profile) {
        this.owner = owner;
        this.profile = profile;
        this.context = context;
    }

    @Override
    public void onResult(UpdateResult result) {
        switch (result.status) {
            case 0:
                // Toasts for statuses 0 to 2 need both an owner handler and profile set; if either
                // is missing, these statuses pass silently.
                if ((this.owner.handler != null) && (this.profile)) {
                    this.owner.showToast(this.context, R.string.soft_update_http_exception);
                }
                break;
            case 1:
                if ((this.owner.handler != null) && (this.profile)) {
                    this.owner.showToast(this.context, R.string.soft_update_http_busy);
                }
                break;
            case 2:
                if ((this.owner.handler != null) && (this.profile)) {
                    this.owner.showToast(this.context, R.string.soft_update_not_found_new_version);
                }
                break;
            // Status 3 ignores the handler. With profile set, it shows download progress with type
            // 2 and falls back to the busy toast if that throws; without profile, it hands the
            // whole result to promptUpdate.
            case 3:
                if (this.profile) {
                    try {
                        this.owner.showDownloadProgress(this.context, 2, result.version, result.fileUrl, result.content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.owner.showToast(this.context, R.string.soft_update_http_busy);
                    }
                } else {
                    this.owner.promptUpdate(this.context, result);
                }
                break;
            default:
                break;
        }
    }
}
