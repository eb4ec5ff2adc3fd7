package com.nd.analytics.upload;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 上报策略与状态: the send policy the server gave with the last device report, and the state of
 * the upload timer and of sessions, kept in the SDK's settings.
 * <p/>
 * Policies: on start-up only (0, the default), when a session ends (1), every SendInterval
 * minutes (2), SendDelay seconds after start-up (3). Under the two timed policies an upload waits
 * for a timer, which starts at a start-up that finds records waiting and again at each upload.
 */
final class PrefStore {
    static final int POLICY_STARTUP = 0;
    static final int POLICY_SESSION = 1;
    static final int POLICY_INTERVAL = 2;
    static final int POLICY_DELAY = 3;

    private static final String PREFS_NAME = "nd_analytics";
    private static final String KEY_REVISION = "revision";
    private static final String KEY_SEND_NETWORK = "send_network";
    private static final String KEY_SEND_POLICY = "send_policy";
    private static final String KEY_SEND_DELAY = "send_delay";
    private static final String KEY_SEND_INTERVAL = "send_interval";
    private static final String KEY_COLLECT_SWITCH = "collect_switch";
    private static final String KEY_PLATFORM_TYPE = "platform_type";
    private static final String KEY_TIMER = "upload_timer";
    private static final String KEY_SESSION_ENDED = "session_ended";
    private static final String KEY_SESSION_START = "session_start";
    private static final String KEY_SESSION_PAUSE = "session_pause";
    private static final String KEY_JAILBROKEN = "jailbroken";
    private static final String KEY_CUID = "cuid";
    private static final String KEY_INSTALL_TIME = "install_time";

    private static SharedPreferences prefs;
    private static Context prefsContext;

    static synchronized void init() {
        if (prefs == null || prefsContext != AppConfig.context) {
            prefsContext = AppConfig.context;
            prefs = AppConfig.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs() {
        init();
        return prefs;
    }

    // ---- policy from the server ----

    static int getRevision() {
        return prefs().getInt(KEY_REVISION, 0);
    }

    static void setRevision(int revision) {
        // commit writes synchronously, as every setter here does, so a value survives a crash
        // right after.
        prefs().edit().putInt(KEY_REVISION, revision).commit();
    }

    static void setSendNetwork(boolean wifiOnly) {
        prefs().edit().putBoolean(KEY_SEND_NETWORK, wifiOnly).commit();
    }

    /** Uploads go over Wi-Fi only. */
    static boolean isWifiOnlyUpload() {
        // The default false allows any network until the server says otherwise.
        return prefs().getBoolean(KEY_SEND_NETWORK, false);
    }

    static void setSendPolicy(int policy) {
        prefs().edit().putInt(KEY_SEND_POLICY, policy).commit();
    }

    private static int getSendPolicy() {
        return prefs().getInt(KEY_SEND_POLICY, POLICY_STARTUP);
    }

    static boolean isDelayPolicy() {
        return getSendPolicy() == POLICY_DELAY;
    }

    static boolean isIntervalPolicy() {
        return getSendPolicy() == POLICY_INTERVAL;
    }

    /** Seconds after start-up. */
    static void setSendDelay(long seconds) {
        prefs().edit().putLong(KEY_SEND_DELAY, seconds).commit();
    }

    /** Minutes between uploads. */
    static void setSendInterval(int minutes) {
        prefs().edit().putInt(KEY_SEND_INTERVAL, minutes).commit();
    }

    /** 0 collects and uploads; any other value switches uploads off. */
    static void setCollectSwitch(int value) {
        prefs().edit().putInt(KEY_COLLECT_SWITCH, value).commit();
    }

    static int getCollectSwitch() {
        // The default 0 keeps collecting on until the server sends another value.
        return prefs().getInt(KEY_COLLECT_SWITCH, 0);
    }

    // ---- when to upload ----

    /** Uploads follow sessions: one goes when a session has ended. */
    static boolean isNewSession() {
        return getSendPolicy() == POLICY_SESSION;
    }

    /** A session ended since the last upload. */
    static boolean isSessionEnded() {
        return prefs().getBoolean(KEY_SESSION_ENDED, false);
    }

    static void setSessionEnded() {
        prefs().edit().putBoolean(KEY_SESSION_ENDED, true).commit();
    }

    static boolean hasPendingEvents() {
        return EventStore.hasPending();
    }

    /** Uploads wait for the timer (interval or delay policy); otherwise they go at once. */
    static boolean isUploadIntervalPassed() {
        int policy = getSendPolicy();
        // This is true under the timed policies whether or not the timer runs; isRetryDue checks
        // the wait.
        return policy == POLICY_INTERVAL || policy == POLICY_DELAY;
    }

    /** The timer runs and its wait is over. */
    static boolean isRetryDue() {
        long start = prefs().getLong(KEY_TIMER, 0);
        // A timer value of 0 means it is not running. Example: with a 60-minute interval started
        // at T, it is due from T + 3,600,000 ms.
        return start != 0 && System.currentTimeMillis() - start >= waitMillis();
    }

    /** The timer runs, and its wait is over or a new local day has begun since it started. */
    static boolean isDayChanged() {
        long start = prefs().getLong(KEY_TIMER, 0);
        // Local day starts are compared, so a timer started at 23:50 is due at 00:00 even if its
        // wait is not over.
        return start != 0 && (isRetryDue()
                || AnalyticsTracker.truncateToDay(start) != AnalyticsTracker.truncateToDay(System.currentTimeMillis()));
    }

    /** Starts the timer, unless it runs already. */
    static void scheduleRetry() {
        if (prefs().getLong(KEY_TIMER, 0) == 0) {
            // Restarting a running timer would push its due time back, so a running timer is left
            // alone.
            prefs().edit().putLong(KEY_TIMER, System.currentTimeMillis()).commit();
        }
    }

    /** Clears the timer. */
    static void resetUploadTimer() {
        prefs().edit().putLong(KEY_TIMER, 0).commit();
    }

    /** After an upload: the ended session is sent, and a timed policy waits anew from now. */
    static void markUploaded() {
        SharedPreferences.Editor editor = prefs().edit().putBoolean(KEY_SESSION_ENDED, false);
        if (isUploadIntervalPassed()) {
            // Under other policies the timer stays as it is.
            editor.putLong(KEY_TIMER, System.currentTimeMillis());
        }
        editor.commit();
    }

    private static long waitMillis() {
        if (isDelayPolicy()) {
            // The delay defaults to 0, so it is due as soon as the timer runs; 30 seconds gives
            // 30,000 ms.
            return prefs().getLong(KEY_SEND_DELAY, 0) * 1000L;
        }
        // The interval defaults to 1440 minutes, one day, and 60L keeps the product in long.
        return prefs().getInt(KEY_SEND_INTERVAL, 1440) * 60L * 1000L;
    }

    // ---- sessions ----

    static long getSessionStart() {
        return prefs().getLong(KEY_SESSION_START, 0);
    }

    static long getSessionPause() {
        return prefs().getLong(KEY_SESSION_PAUSE, 0);
    }

    static void setSession(long start, long pause) {
        // Start and pause go in one commit, so they are written together.
        prefs().edit().putLong(KEY_SESSION_START, start).putLong(KEY_SESSION_PAUSE, pause).commit();
    }

    // ---- device ----

    static int getCachedPlatformType() {
        // -1 means no type has been cached yet.
        return prefs().getInt(KEY_PLATFORM_TYPE, -1);
    }

    static void cachePlatformType(int type) {
        prefs().edit().putInt(KEY_PLATFORM_TYPE, type).commit();
    }

    /** 越狱: a su binary is on the system path; looked up once. */
    static boolean isJailbroken() {
        // This is checked once and stored, so a su added or removed later does not change the
        // answer.
        if (!prefs().contains(KEY_JAILBROKEN)) {
            boolean su = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
            prefs().edit().putBoolean(KEY_JAILBROKEN, su).commit();
        }
        return prefs().getBoolean(KEY_JAILBROKEN, false);
    }

    static String getCuid() {
        // Null until getCuid in DeviceInfo has made and stored an id.
        return prefs().getString(KEY_CUID, null);
    }

    static void setCuid(String cuid) {
        prefs().edit().putString(KEY_CUID, cuid).commit();
    }

    static long getInstallTime() {
        return prefs().getLong(KEY_INSTALL_TIME, 0);
    }

    static void setInstallTime(long time) {
        prefs().edit().putLong(KEY_INSTALL_TIME, time).commit();
    }
}
