/*
 * Builds and posts app-update notifications, with an expanded layout holding ignore and update
 * buttons. showUpdateNotification is the entry point for the c update info: below Jelly Bean it
 * calls buildUpdateNotification, otherwise createClientUpdateNotification, and it falls back to
 * the plain builder if any reflective step throws. Both reflective creators look up
 * Notification.Builder methods by name, build a notification, then attach a RemoteViews as
 * bigContentView. Its two buttons open NotificationRedirectionActivity with an action extra of 0
 * or 1 and the caller's notifyId. createSoftUpdateNotification does the same for an UpdateResult
 * and only returns the notification for the caller to post.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import com.baidu.clientupdate.b.c;
import com.bd.launcher.module.update.BaiduUpdateIntentFactory;
import com.nd.hilauncherdev.drawer.t9.search.TextUtil;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.webconnect.versionupdate.NotificationRedirectionActivity;
import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateManager;
import com.nd.hilauncherdev.webconnect.versionupdate.UpdateResult;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;
import com.wallpaper.locker.app.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UpdateNotifications {

    /**
     * A missing class, method or field makes a lookup throw one of the declared checked
     * exceptions, which propagate to the caller uncaught.
     */
    public static Notification createSoftUpdateNotification(Context context, UpdateResult result, SmartUpdateInfo smartUpdateInfo, int notifyId)
            throws ClassNotFoundException, IllegalAccessException,InstantiationException, NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {

        // getDeclaredMethod below matches only methods declared on Builder itself with exactly the
        // given parameter types; anything else raises NoSuchMethodException.
        Class<?> notificationBuilderClass = Class.forName("android.app.Notification$Builder");
        Object notificationBuilder = notificationBuilderClass.getConstructor(Context.class).newInstance(context);

        Method setContentTitle = notificationBuilderClass.getDeclaredMethod("setContentTitle", CharSequence.class);
        setContentTitle.invoke(notificationBuilder, context.getString(R.string.soft_update_big_notify_title));

        Method setContentText = notificationBuilderClass.getDeclaredMethod("setContentText", CharSequence.class);
        setContentText.invoke(notificationBuilder, context.getString(R.string.soft_update_big_notify_summary, result.version));

        Method setSmallIcon = notificationBuilderClass.getDeclaredMethod("setSmallIcon", int.class);
        setSmallIcon.invoke(notificationBuilder, R.drawable.logo_mini);

        Method setLargeIcon = notificationBuilderClass.getDeclaredMethod("setLargeIcon", Bitmap.class);
        setLargeIcon.invoke(notificationBuilder, BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_72));

        Method buildNotification = notificationBuilderClass.getDeclaredMethod("build");
        Notification notification = (Notification) buildNotification.invoke(notificationBuilder);

        Class<?> notificationClass = Class.forName("android.app.Notification");
        Field priMax = notificationClass.getDeclaredField("PRIORITY_MAX");
        // PRIORITY_MAX is static, so getInt ignores the notification argument and reads the
        // constant.
        int PRIORITY_MAX = priMax.getInt(notification);

        Method setPriority = notificationBuilderClass.getDeclaredMethod("setPriority", int.class);
        setPriority.invoke(notificationBuilder, PRIORITY_MAX);

        Intent intent = SoftUpdateManager.createUpdateIntent(context, result.fileUrl, result.version, result.content, smartUpdateInfo);
        // Replaces whatever content intent build() produced, so tapping the body opens the intent
        // from SoftUpdateManager.createUpdateIntent.
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Plain assignment, so any flags set by build() are dropped and only auto-cancel remains.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_update);
        remoteViews.setTextViewText(R.id.title, context.getString(R.string.soft_update_big_notify_title));
        remoteViews.setTextViewText(R.id.summary, context.getString(R.string.soft_update_big_notify_summary, result.version));
        // The release notes pass through TextUtil.filterLines with the heading string and a limit
        // of 4 before filling the content view.
        remoteViews.setTextViewText(R.id.content, TextUtil.filterLines(result.content, "更新说明", 4));

        Field bigContentView = notification.getClass().getDeclaredField("bigContentView");
        // Set after build(), so the collapsed view keeps the builder's title and text while the
        // expanded view shows this layout.
        bigContentView.set(notification, remoteViews);

        Intent ignoreIntent = new Intent(context, NotificationRedirectionActivity.class);
        // Action 0 marks the ignore button and the update intent below uses 1; both carry the same
        // notifyId and update details, so the activity gets everything it needs from the extras.
        ignoreIntent.putExtra("action", 0);
        ignoreIntent.putExtra("notifyId", notifyId);
        ignoreIntent.putExtra("url", result.fileUrl);
        ignoreIntent.putExtra("newVersion", result.version);
        ignoreIntent.putExtra("content", result.content);
        ignoreIntent.putExtra("smart_update_info", smartUpdateInfo);

        // The two button intents differ only in extras, which PendingIntent matching ignores, so
        // they use request codes 0 and 1; with one shared code, FLAG_UPDATE_CURRENT would give
        // both buttons the same PendingIntent carrying the last extras.
        PendingIntent ignorePendingIntent = PendingIntent.getActivity(context, 0, ignoreIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.action_ignore, ignorePendingIntent);


        Intent updateIntent = new Intent(context, NotificationRedirectionActivity.class);
        updateIntent.putExtra("action", 1);
        updateIntent.putExtra("notifyId", notifyId);
        updateIntent.putExtra("url", result.fileUrl);
        updateIntent.putExtra("newVersion", result.version);
        updateIntent.putExtra("content", result.content);
        updateIntent.putExtra("smart_update_info", smartUpdateInfo);

        PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 1, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.action_update, updatePendingIntent);

        return notification;
    }
    
    /**
     * Posts under the id R.string.application_name, so a newer update notification replaces the
     * previous one.
     */
    public static void showUpdateNotification(Context context,c lcupdateInfo ){
        NotificationManager noti = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification=null;
        // bigContentView and the Builder path are only used from Jelly Bean on; older releases get
        // the plain notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = buildUpdateNotification(context, lcupdateInfo);
        }else {
            // 大视图通知通过反射构建，失败时退回普通通知
            try {
                // The same resource id is passed as notifyId, so the button intents carry the id
                // this notification is posted under.
                notification = createClientUpdateNotification(context, lcupdateInfo, R.string.application_name);
            }catch (Exception e){
                e.printStackTrace();
                notification = buildUpdateNotification(context, lcupdateInfo);
            }
        }

			noti.notify(R.string.application_name, notification);
			StatisticsAgent.onEvent(context, 14071503,"");
		
    }

    /**
     * Uses the legacy constructor and setLatestEventInfo, so no Builder is needed; ticker and body
     * are the same string formatted with the b field of lcupdateInfo.
     */
    private static Notification buildUpdateNotification(Context context, c lcupdateInfo) {
        Notification notification = new Notification(R.drawable.logo_mini,
                context.getString(R.string.soft_update_notify_content, lcupdateInfo.b),
                System.currentTimeMillis());
        // Tapping opens the intent from BaiduUpdateIntentFactory; with request code 0 and
        // FLAG_UPDATE_CURRENT, a later equivalent intent refreshes this PendingIntent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                BaiduUpdateIntentFactory.buildUpdateIntent(lcupdateInfo), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        String contentTitle = context.getResources().getString(R.string.application_name);
        String contentText = context.getString(R.string.soft_update_notify_content, lcupdateInfo.b);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        return notification;
    }
    
    /**
     * Follows createSoftUpdateNotification step for step but reads the c update info: b fills the
     * summary, d the release notes, and the whole object travels in the button intents.
     */
    public static Notification createClientUpdateNotification(Context context, c result, int notifyId)
            throws ClassNotFoundException, IllegalAccessException,InstantiationException, NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {

        Class<?> notificationBuilderClass = Class.forName("android.app.Notification$Builder");
        Object notificationBuilder = notificationBuilderClass.getConstructor(Context.class).newInstance(context);

        Method setContentTitle = notificationBuilderClass.getDeclaredMethod("setContentTitle", CharSequence.class);
        setContentTitle.invoke(notificationBuilder, context.getString(R.string.soft_update_big_notify_title));

        Method setContentText = notificationBuilderClass.getDeclaredMethod("setContentText", CharSequence.class);
        setContentText.invoke(notificationBuilder, context.getString(R.string.soft_update_big_notify_summary, result.b));

        Method setSmallIcon = notificationBuilderClass.getDeclaredMethod("setSmallIcon", int.class);
        setSmallIcon.invoke(notificationBuilder, R.drawable.logo_mini);

        Method setLargeIcon = notificationBuilderClass.getDeclaredMethod("setLargeIcon", Bitmap.class);
        setLargeIcon.invoke(notificationBuilder, BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_72));

        Method buildNotification = notificationBuilderClass.getDeclaredMethod("build");
        Notification notification = (Notification) buildNotification.invoke(notificationBuilder);

        Class<?> notificationClass = Class.forName("android.app.Notification");
        Field priMax = notificationClass.getDeclaredField("PRIORITY_MAX");
        int PRIORITY_MAX = priMax.getInt(notification);

        Method setPriority = notificationBuilderClass.getDeclaredMethod("setPriority", int.class);
        setPriority.invoke(notificationBuilder, PRIORITY_MAX);

        // The body tap goes to BaiduUpdateIntentFactory's intent, so only the two buttons pass
        // through NotificationRedirectionActivity.
        notification.contentIntent = PendingIntent.getActivity(context, 0,
                BaiduUpdateIntentFactory.buildUpdateIntent(result), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_update);
        remoteViews.setTextViewText(R.id.title, context.getString(R.string.soft_update_big_notify_title));
        remoteViews.setTextViewText(R.id.summary, context.getString(R.string.soft_update_big_notify_summary, result.b));
        remoteViews.setTextViewText(R.id.content, TextUtil.filterLines(result.d, "更新说明", 4));

        Field bigContentView = notification.getClass().getDeclaredField("bigContentView");
        bigContentView.set(notification, remoteViews);

        Intent ignoreIntent = new Intent(context, NotificationRedirectionActivity.class);
        ignoreIntent.putExtra("action", 0);
        ignoreIntent.putExtra("notifyId", notifyId);
        // putExtra takes objects only through its Parcelable and Serializable overloads, so this
        // call compiles only if c is one of those; the receiver reads it back under lcupdate_info.
        ignoreIntent.putExtra("lcupdate_info", result);


        PendingIntent ignorePendingIntent = PendingIntent.getActivity(context, 0, ignoreIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.action_ignore, ignorePendingIntent);


        Intent updateIntent = new Intent(context, NotificationRedirectionActivity.class);
        updateIntent.putExtra("action", 1);
        updateIntent.putExtra("notifyId", notifyId);
        updateIntent.putExtra("lcupdate_info", result);

        // Request code 1 keeps this PendingIntent separate from the ignore button's, for the same
        // reason as in createSoftUpdateNotification.
        PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 1, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.action_update, updatePendingIntent);

        return notification;
    }
}
