/*
 * Worker-thread task that logs a timed-out session's start and end, saves it through
 * EventStore.saveSession, then tries an upload and marks it when one succeeds.
 */
package com.nd.analytics.upload;

final class SessionTimeoutTask implements Runnable {
    final AnalyticsTracker analytics;
    private SessionRecord sessionRecord;

    public SessionTimeoutTask(AnalyticsTracker analytics,
                              SessionRecord sessionRecord) {
        this.analytics = analytics;
        this.sessionRecord = sessionRecord;
    }

    public void run() {
        Logger.log("9Analytics", "Time out session:");
        Logger.log("9Analytics", sessionRecord.startTime + " - "
                + sessionRecord.endTime);
        // Saved before trySendEvents runs, so the session that just ended can be included in that
        // upload.
        EventStore.saveSession(this.sessionRecord);
        if (this.analytics.trySendEvents()) {
            PrefStore.markUploaded();
        }
    }
}
