package com.nd.analytics.upload;

/**
 * First task on the analytics thread: opens the store and closes a session that was left paused
 * when the process ended and has timed out since.
 */
final class InitializeTask implements Runnable {
    final AnalyticsTracker analytics;

    InitializeTask(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    public void run() {
        EventStore.init();
        SessionRecord ended = SessionManager.closeTimedOut(System.currentTimeMillis());
        if (ended != null) {
            Logger.log("9Analytics", "Close session left at " + ended.endTime);
            // Saved straight to the store here, where onResume passes it to the tracker instead.
            EventStore.saveSession(ended);
        }
    }
}
