package com.nd.hilauncherdev.webconnect.versionupdate.smart;

/** Hears the outcome of a smart-update check. */
public interface SmartUpdateCallback {
    /**
     * info says whether a smart update can be done; a listener checks isAvailable before using the
     * tip or the size.
     */
    void onSmartUpdateResult(SmartUpdateInfo info);
}
