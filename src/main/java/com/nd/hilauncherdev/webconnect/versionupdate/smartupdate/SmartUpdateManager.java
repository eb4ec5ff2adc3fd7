package com.nd.hilauncherdev.webconnect.versionupdate.smartupdate;

import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateRegistry;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateStrategy;

/** Entry to the smart-update strategy in use, for the update dialog. */
public class SmartUpdateManager {

    private static final SmartUpdateManager INSTANCE = new SmartUpdateManager();

    public static SmartUpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the registry on each call, so a strategy set later through UpdateRegistry.setStrategy
     * is used here at once.
     */
    public UpdateStrategy getUpdater() {
        return UpdateRegistry.getInstance().getChecker();
    }
}
