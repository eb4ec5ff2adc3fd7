package com.nd.analytics.upload;

import android.content.Context;

/**
 * 会话管理: a session runs from a resume until a pause that no resume follows within
 * AppConfig.sessionTimeoutMillis. Its start time is its id. The state is kept in PrefStore, so a
 * session left when the process died is closed at the next start (InitializeTask).
 */
final class SessionManager {
    private final AnalyticsTracker tracker;

    SessionManager(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    void onResume(Context context) {
        // This is the same lock as the static synchronized closeTimedOut, so onResume cannot
        // interleave with InitializeTask's check.
        synchronized (SessionManager.class) {
            long now = System.currentTimeMillis();
            SessionRecord ended = closeTimedOut(now);
            if (ended != null) {
                tracker.onSessionTimeout(ended);
            }
            long start = PrefStore.getSessionStart();
            // A running session keeps its start and loses its pause, so a short pause continues
            // it.
            PrefStore.setSession(start == 0 ? now : start, 0);
        }
    }

    void onPause(Context context) {
        synchronized (SessionManager.class) {
            long start = PrefStore.getSessionStart();
            // A pause before any resume records nothing.
            if (start != 0) {
                PrefStore.setSession(start, System.currentTimeMillis());
            }
        }
    }

    /** The start time of the current session, 0 before the first resume. */
    long getSessionId() {
        return PrefStore.getSessionStart();
    }

    /**
     * Ends the paused session if no resume came within the timeout, and returns its record (null
     * when there is none to end). It then counts as ended for the upload policy.
     */
    static synchronized SessionRecord closeTimedOut(long now) {
        long start = PrefStore.getSessionStart();
        long pause = PrefStore.getSessionPause();
        // A gap exactly equal to the timeout still continues the session.
        if (start == 0 || pause == 0 || now - pause <= AppConfig.sessionTimeoutMillis) {
            return null;
        }
        SessionRecord record = new SessionRecord();
        record.uid = AppConfig.channel;
        record.startTime = start;
        record.endTime = pause;
        // The state is cleared before returning, so each session is handed out only once.
        PrefStore.setSession(0, 0);
        PrefStore.setSessionEnded();
        return record;
    }
}
