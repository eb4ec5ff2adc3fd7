package com.baidu.batsdk.sender;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.batsdk.AppConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * When crash reports may go, as the server's replies steer it: a delay of some days before the
 * next upload over a mobile network, a stop for the rest of an upload run, and the names of
 * reports that are done with and never go again. Reports older than a week are not sent.
 */
final class UploadPolicy {
    /**
     * 604,800,000 ms; reports older than this are never sent.
     */
    static final long MAX_AGE_MILLIS = 7L * 24 * 60 * 60 * 1000;
    /**
     * 86,400,000 ms; for example, 3 days give a delay of 259,200,000 ms.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String PREFS = "batsdk_policy";
    private static final String KEY_DELAY_UNTIL = "delay_until";
    private static final String KEY_DONE = "done";

    /** Set by stopAll: the rest of the current run is dropped. A new run (setDelay) clears it. */
    private static boolean stopped;

    private static SharedPreferences prefs() {
        return AppConfig.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Mobile uploads wait this long from now; 0 lets them go. Starts a new upload run. */
    static synchronized void setDelay(long millis) {
        // A new run clears the stop; the deadline is written at once with commit.
        stopped = false;
        // A delay of 0 sets the deadline to now, so mobile uploads may go at once.
        prefs().edit().putLong(KEY_DELAY_UNTIL, System.currentTimeMillis() + millis).commit();
    }

    static void setDelayDays(int days) {
        setDelay(days * DAY_MILLIS);
    }

    /** The delay the server asked for is over. */
    static boolean allowMobileUpload() {
        // With no stored deadline the default 0 lets them go.
        return System.currentTimeMillis() >= prefs().getLong(KEY_DELAY_UNTIL, 0);
    }

    /** Not stopped, not done with, and written in the last week. */
    static synchronized boolean isEligible(String fileName) {
        if (stopped || prefs().getStringSet(KEY_DONE, new HashSet<String>()).contains(fileName)) {
            return false;
        }
        long time = CrashFileStore.timeOf(fileName);
        // time > 0 excludes names that timeOf could not read (-1).
        return time > 0 && System.currentTimeMillis() - time <= MAX_AGE_MILLIS;
    }

    /** The report is done with: it never goes again. */
    static synchronized void markFailed(String fileName) {
        // The set from getStringSet must not be changed in place, so a copy is edited and stored.
        Set<String> done = new HashSet<String>(prefs().getStringSet(KEY_DONE, new HashSet<String>()));
        done.add(fileName);
        prefs().edit().putStringSet(KEY_DONE, done).commit();
    }

    /** Drops the report. */
    static void discard(String fileName) {
        CrashFileStore.deleteFile(fileName);
    }

    static synchronized void stopAll() {
        stopped = true;
    }
}
