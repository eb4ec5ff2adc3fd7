/*
 * Stand-in for the outside ScreenTimeStats SDK (time spent on a screen, per page id), which no
 * registry serves. onEnter marks the start of a visit; onExit adds the visit's length to the page's
 * total and counts the visit. Totals are kept in the app's own preferences file.
 */
package com.stats.screen.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

public final class ScreenTimeStats {

    private static final String PREFS = "screen_time_stats";

    private ScreenTimeStats() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void onEnter(Context context, int pageId) {
        prefs(context).edit().putLong("enter_" + pageId, SystemClock.elapsedRealtime()).commit();
    }

    /** An exit without a matching enter is ignored. */
    public static void onExit(Context context, int pageId) {
        SharedPreferences sp = prefs(context);
        long enter = sp.getLong("enter_" + pageId, -1);
        if (enter < 0) {
            return;
        }
        long spent = Math.max(0, SystemClock.elapsedRealtime() - enter);
        sp.edit().remove("enter_" + pageId)
                .putLong("total_" + pageId, sp.getLong("total_" + pageId, 0) + spent)
                .putInt("visits_" + pageId, sp.getInt("visits_" + pageId, 0) + 1)
                .commit();
    }

}
