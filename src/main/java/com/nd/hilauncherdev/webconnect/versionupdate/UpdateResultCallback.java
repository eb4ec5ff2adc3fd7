/*
 * Callback that receives the UpdateResult of one update check.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

public abstract interface UpdateResultCallback {
    public abstract void onResult(UpdateResult result);
}
