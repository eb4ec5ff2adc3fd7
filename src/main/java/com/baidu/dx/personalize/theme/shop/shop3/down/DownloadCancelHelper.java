package com.baidu.dx.personalize.theme.shop.shop3.down;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The shop's download notifications: a theme's notification id is its numeric theme id; the ids
 * shown are kept so the shop can clear them all when it exits.
 */
public class DownloadCancelHelper {
    /**
     * Synchronized because notify may add ids from the download worker's thread while the shop
     * clears them.
     */
    public static Set<Integer> notificationIds = Collections.synchronizedSet(new HashSet<Integer>());

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
        notificationIds.remove(Integer.valueOf(notificationId));
    }

    public static void cancel(Context context, int notificationId) {
        cancelNotification(context, notificationId);
    }

    public static void cancel(Context context, String themeId) {
        try {
            // Only a numeric theme id maps to a notification. Any other id is logged, and its
            // notification, made from the url's hash, stays in place.
            cancelNotification(context, Integer.parseInt(themeId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void cancelDownload(Context context, int notificationId) {
        cancelNotification(context, notificationId);
    }

    /**
     * Replaces the progress notification by a "download failed" one that opens contentIntent.
     */
    public static void showErrorNotification(Context context, int notificationId, String title,
                                             PendingIntent contentIntent) {
        // Uses the same id as the progress notification, so it replaces that notification.
        // Progress -1 shows no bar and lets the user dismiss it.
        DownloadService.notify(context, notificationId, title,
                context.getString(com.baidu.dx.personalize.R.string.theme_download_failed_tip), -1, contentIntent);
    }
}
