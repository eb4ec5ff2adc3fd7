/*
 * Static helpers that send labelled statistics events for preload and recommendation installs.
 * Most labels are the package name and source joined by an underscore, e.g. package com.a from
 * wifi gives com.a_wifi; a null value appears as the text null.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.settings.LauncherSettings;

public class StatReporter {
    public static void reportInstall(Context context, String packageName, String from) {
        StatisticsAgent.onEventWithLabel(context, 14071601, new StringBuilder(String.valueOf(packageName)).append("_").append(from).toString());
    }

    public static void reportPreloadDone(Context context, String str, String from) {
        StatisticsAgent.onEventWithLabel(context, 14071602, new StringBuilder(String.valueOf(str)).append("_").append(from).toString());
        // Preloads whose source is wifi are not stamped with an install time; any other source
        // stores the current time for the package.
        if (!"wifi".equals(from)) {
            LauncherSettings.getInstance2().setAppInstallTimeFlag(str, System.currentTimeMillis());
        }
    }

    public static void reportDownloadStart(Context context, String packageName, String from) {
        StatisticsAgent.onEventWithLabel(context, 14071603, new StringBuilder(String.valueOf(packageName)).append("_").append(from).toString());
        // Unlike reportPreloadDone, this always stores the current time as the package's
        // install-time flag.
        LauncherSettings.getInstance2().setAppInstallTimeFlag(packageName, System.currentTimeMillis());
    }

    public static void reportStatus(Context context, String status, String packageName) {
        // A package of -1 means no package, so the label is the status alone; otherwise it is
        // status_package.
        if ("-1".equals(packageName)) {
            StatisticsAgent.onEventWithLabel(context, 14071604, status);
        } else {
            StatisticsAgent.onEventWithLabel(context, 14071604, new StringBuilder(String.valueOf(status)).append("_").append(packageName).toString());
        }
    }
}
