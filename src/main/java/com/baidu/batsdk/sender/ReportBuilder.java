package com.baidu.batsdk.sender;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.baidu.batsdk.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The JSON the crash server reads: a crash report and the daily sync of the app's facts.
 */
public final class ReportBuilder {

    public static String getUserAgent() {
        // For example, "BatSDK (Android 9; Pixel)" for that release and model.
        return "BatSDK (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * The fields every request carries; the key names are the ones the server reads.
     */
    private static JSONObject appInfo(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appkey", AppConfig.appKey);
        json.put("package", context.getPackageName());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("appversion", pi.versionName);
        } catch (Exception e) {
            // A failed package lookup still sends the field, as an empty string.
            json.put("appversion", "");
        }
        json.put("os", Build.VERSION.RELEASE);
        json.put("model", Build.MODEL);
        return json;
    }

    static String buildSyncJson(Context context) throws JSONException {
        JSONObject json = appInfo(context);
        // The sync time is the moment the JSON is built, not a crash time.
        json.put("time", System.currentTimeMillis());
        return json.toString();
    }

    /**
     * One crash: when, on which thread, in which activity, the stack trace, and the screen as a
     * base64 JPEG when one was taken (null otherwise).
     */
    public static String buildCrashJson(Context context, long time, Thread thread, Throwable error,
                                        String activity, String screenshot) throws JSONException {
        // error must not be null; its class and trace are always written.
        JSONObject json = appInfo(context);
        json.put("time", time);
        json.put("thread", thread == null ? "" : thread.getName());
        json.put("activity", activity == null ? "" : activity);
        StringWriter trace = new StringWriter();
        // printStackTrace also writes the chain of causes, so the stack holds them all.
        error.printStackTrace(new PrintWriter(trace));
        json.put("exception", error.getClass().getName());
        json.put("stack", trace.toString());
        // The key is left out entirely when no screenshot was taken.
        if (screenshot != null) {
            json.put("screenshot", screenshot);
        }
        return json.toString();
    }
}
