/*
 * Starts activities so that a failed start is logged instead of thrown; the URI variant first
 * turns a URI and a title into a web intent through IntentFactory.
 */
package com.baidu.dx.personalize.theme;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.dx.personalize.uri.IntentFactory;

public class ActivityStarter {

    public final static String TAG = ActivityStarter.class.getSimpleName();

    public static void startActivityFromUri(Context context, String uri, String title) {
        startActivitySafely(context, IntentFactory.createWebIntent(context, uri, title));
    }

    /**
     * Catches any Exception, such as a missing target activity, so the caller gets no signal that
     * nothing started.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) { // info for debug
            Log.e(TAG, "");
            e.printStackTrace();
        }
    }
}
