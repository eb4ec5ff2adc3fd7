package com.baidu.batsdk.core;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The day of the last sync that the server took, so the app syncs once a day.
 */
public final class SyncRecord {
    private static final String PREFS = "batsdk_sync";
    private static final String KEY_DAY = "day";

    private static String today() {
        // Eight digits, year then month then day, in the device's time zone, so a zone or clock
        // change can move the day.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public static void markSynced(Context context) {
        // commit writes at once, so the mark holds even if the process dies soon after.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_DAY, today()).commit();
    }

    public static boolean isSyncedToday(Context context) {
        return today().equals(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DAY, null));
    }
}
