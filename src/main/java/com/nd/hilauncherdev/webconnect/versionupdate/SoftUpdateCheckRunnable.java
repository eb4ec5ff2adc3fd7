package com.nd.hilauncherdev.webconnect.versionupdate;

/**
 * The periodic check of SoftUpdateService, off the main thread: at most once in three days it
 * asks the updater (a notification when a newer version exists), then the service stops.
 */
class SoftUpdateCheckRunnable implements Runnable {

    final SoftUpdateService service;

    SoftUpdateCheckRunnable(SoftUpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            if (service.shouldCheckUpdate()) {
                UpdateManagerFactory.createUpdater(service, service.handler).checkForUpdate(false);
            }
        } finally {
            // In finally, so the service stops whether the check ran, was skipped or threw.
            service.stopSelf();
        }
    }
}
