/*
 * Collects notification fields through chained setters and hands itself to the shared factory. The
 * factory turns them into a platform Notification or returns null when that fails.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationBuilder {

    Context context;

    /**
     * Serves mainly as a holder for the timestamp. DefaultNotificationFactory reads only its when
     * field, not audioStreamType.
     */
    Notification notification = new Notification();

    CharSequence contentTitle;

    CharSequence contentText;

    PendingIntent contentIntent;

    Bitmap largeIcon;

    int priority;

    public NotificationBuilder(Context context) {
        this.context = context;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        priority = Notification.PRIORITY_DEFAULT;
    }

    public NotificationBuilder setWhen(long when) {
        notification.when = when;
        return this;
    }

    public NotificationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = title;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = text;
        return this;
    }

    /**
     * May return null; NotificationBarController checks for this and falls back.
     */
    public Notification build() {
        return NotificationFactoryHolder.factory.build(this);
    }

}
