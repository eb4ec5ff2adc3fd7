package com.nd.hilauncherdev.webconnect;

/** An updater that an app-market client drives (see com.bd.launcher.module.update). */
public interface UpdateAgent {
    void checkUpdate(boolean silent);

    void silentUpdate();
}
