/*
 * Stand-in for the page/show/click statistics SDK used by the theme shop splash. It keeps the
 * counts on the device (SharedPreferences "stat_agent"): pages started and ended, and shows and
 * clicks per page and item. Nothing is sent anywhere.
 */
package com.stat.sdk.agent;

import android.content.Context;
import android.content.SharedPreferences;

public class StatAgent {

    private static final String PREFS = "stat_agent";

    private static void count(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public static void onPageStart(Context context, int pageId) {
        count(context, "page_start_" + pageId);
    }

    public static void onPageEnd(Context context, int pageId) {
        count(context, "page_end_" + pageId);
    }

    public static void logShow(Context context, int pageId, int position, int itemId, int type) {
        count(context, "show_" + pageId + "_" + position + "_" + itemId + "_" + type);
    }

    public static void logClick(Context context, int pageId, int position, int itemId, int type) {
        count(context, "click_" + pageId + "_" + position + "_" + itemId + "_" + type);
    }
}
