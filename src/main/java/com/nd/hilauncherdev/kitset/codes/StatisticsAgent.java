package com.nd.hilauncherdev.kitset.codes;

import android.content.Context;

import com.nd.analytics.upload.AnalyticsTracker;
import com.nd.analytics.upload.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计入口: 事件交给 com.nd.analytics 的 AnalyticsTracker 记录与上报
 */
public class StatisticsAgent {

    /** 事件不分模块 */
    private static final int NO_MODULE = 0;

    private static AnalyticsTracker tracker;

    /**
     * Created once only. Later calls ignore their context argument.
     */
    private static synchronized AnalyticsTracker tracker(Context context) {
        if (tracker == null) {
            // Uses the application context so that no activity is held. A null context on the very
            // first call leaves it unset, and it is never filled afterwards because the tracker
            // already exists.
            if (AppConfig.context == null && context != null) {
                AppConfig.context = context.getApplicationContext();
            }
            tracker = new AnalyticsTracker();
        }
        return tracker;
    }

    public static void onEvent(Context context, int eventId, String label) {
        // Every label variant below ends here. The variants without a label send an empty string.
        tracker(context).onEventWithParams(context, NO_MODULE, eventId, label, null, null);
    }

    public static void onEvent(Context context, int eventId) {
        onEvent(context, eventId, "");
    }

    public static void recordEvent(Context context, int eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void recordEvent(Context context, int eventId) {
        onEvent(context, eventId, "");
    }

    public static void logEvent(Context context, int eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onEventWithLabel(Context context, int eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onSimpleEvent(Context context, int eventId) {
        onEvent(context, eventId, "");
    }

    /** 带分类、位置与来源的事件 */
    public static void reportEvent(Context context, int eventId, int subtype, int order, int source) {
        // All three numbers are sent as decimal strings.
        Map<String, String> params = new HashMap<String, String>();
        params.put("subtype", String.valueOf(subtype));
        params.put("order", String.valueOf(order));
        params.put("source", String.valueOf(source));
        // The subtype is sent both as the label and inside params; for example, subtype 3 gives
        // label "3".
        tracker(context).onEventWithParams(context, NO_MODULE, eventId, String.valueOf(subtype), params, null);
    }

    public static void logEvent(Context context, int eventId, int subtype, int order, int source) {
        reportEvent(context, eventId, subtype, order, source);
    }

    /** 开机等时机: 上报设备信息与本地记录 */
    public static void recordAnalytics(Context context) {
        tracker(context).onStartup();
    }

    public static void onActivityCreate(Context context) {
        tracker(context).start();
    }

    public static void onActivityStart(Context context) {
        tracker(context).onResume(context);
    }
}
